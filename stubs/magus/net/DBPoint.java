/*
 * Stand-in for the real-time database client (magus.net): the database server can't be had.
 * A point of points.properties; every field read goes to the file as it is now.
 */
package magus.net;

public class DBPoint {

  OPNetwork network;
  String name;
  int recordType;

  DBPoint(OPNetwork network, String name, int recordType) {
    this.network = network;
    this.name = name;
    this.recordType = recordType;
  }

  public int getRecordType() {
    return recordType;
  }

  public String getValueString(String field) throws OPException {
    String value = network.readPoints().getProperty(name + "." + field);
    if (value == null)
      throw new OPException(name + " has no field " + field);
    return value.trim();
  }

  public float getValueFloat(String field) throws OPException {
    try {
      return Float.parseFloat(getValueString(field));
    } catch (NumberFormatException e) {
      throw new OPException(name + "." + field + " is not a number");
    }
  }

  public int getValueInt(String field) throws OPException {
    return (int) getValueFloat(field);
  }
}
