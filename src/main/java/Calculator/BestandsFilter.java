package Calculator;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Swing file-chooser filter that always shows directories, so the user can browse, and shows a
 * file only when its name ends with ext. The check is case-sensitive, so ".mkv" rejects "A.MKV".
 */
public class BestandsFilter extends FileFilter {

    String ext;
    String omschrijving;

    BestandsFilter(String ext, String omschrijving) {
        this.ext = ext;
        this.omschrijving = omschrijving;
    }

    @Override
    public boolean accept(File f) {
        if (f.isFile()) {
            return f.getName().endsWith(ext);
        }
        return f.isDirectory();
    }

    @Override
    public String getDescription() {
        return omschrijving;
    }
}
