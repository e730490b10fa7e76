/*
 * Handles the table's save button. It asks for a .csv path, appends the extension if needed and
 * confirms overwriting. It then opens the file and lets the table write into it, and shows a
 * message if the file cannot be opened.
 */
package trend;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import utils.GBFileFilter;

public class SaveAction implements ActionListener {

	HsrTable parent;

	public SaveAction(HsrTable parent) {
		this.parent = parent;
	}
	public void actionPerformed(ActionEvent e) {

        File sfile = showSaveDialog();

        if (sfile == null) {
            return;
        }
        // -1 comes only from an IOException in saveAsciiFile.
        if (saveAsciiFile(sfile.getPath()) == -1) {
            JOptionPane.showMessageDialog(parent, sfile.getPath() + "无法写入，数据未保存！");
        }
    }

	public int saveAsciiFile(String fname)
    {
        try {
            // Only failing to open the file reaches the catch, as FileNotFoundException;
            // PrintWriter does not throw on later write errors.
            PrintWriter out = new PrintWriter(new FileOutputStream(fname),
                                              true);
            parent.saveAsciiFile(out);
            out.close();
        }
        catch (IOException e) {
            return -1;
        }
        return 0;
    }

    public File showSaveDialog()
    {
        File f = null;
                
        JFileChooser fc = new JFileChooser();
        // switch off all 'All Files' option
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(new GBFileFilter("csv", "文本文件,  (*.csv)"));
        
        int returnVal = fc.showSaveDialog(parent);
	    
        if( returnVal == JFileChooser.APPROVE_OPTION )
        {
            f = fc.getSelectedFile();
            String fileName = f.getPath(); 
            String ext = GBFileFilter.getExtension(f);
            // The cast holds because the accept-all filter is switched off and the only filter
            // added is a GBFileFilter.
            GBFileFilter fileFilter = (GBFileFilter)fc.getFileFilter();
            String appendix = fileFilter.getAppendix();
            
            // A missing or different extension gets the appendix added, so with appendix csv
            // "report" becomes "report.csv" and "report.txt" becomes "report.txt.csv".
            if( (ext == null) || 
                (!ext.equalsIgnoreCase(appendix)) )
            {
                fileName = fileName + "." + appendix;
                f = new File(fileName);
            }
                
            // Checked after the extension is added, so the prompt names the file that will really
            // be written.
            if( f.exists() )
            {
                String msg = f.getName() + "已存在， 是否替换已有文件？";
                // Only YES (0) replaces. Closing the prompt returns CLOSED_OPTION and declines,
                // as NO does.
                int result = JOptionPane.showConfirmDialog(parent, msg, "示例图表",
						   JOptionPane.YES_NO_OPTION, 
						   JOptionPane.WARNING_MESSAGE);
		    
                // NO or closed
                if( result != JOptionPane.YES_OPTION )
                    return null;
            }
            return f;
        }
        // null when the chooser is cancelled or closed.
        return null;
    }

    
}
