/*
 * Stand-in for the real-time database client (magus.net): the database server can't be had.
 * Thrown when a point has no such field, or the field does not hold a number.
 */
package magus.net;

public class OPException extends Exception {

  private static final long serialVersionUID = 1L;

  public OPException(String message) {
    super(message);
  }
}
