package lorrevio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Converts absolute data paths found in XML files to relative ones and
 * replaces backslashes by slashes. The files are rewritten in place.
 */
public class AbsolutePathsToRelativeOnes {

    /**
     * The entry point of this program.
     *
     * @param args
     *            the arguments passed to the program.
     */
    public static void main(String[] args) {

        System.out
                .println("***********************************************************************\n"
                        + "* This program converts absolute data path to relative ones           *\n"
                        + "* and replace \\\\ by /                                               *\n"
                        + "* For example:                                                        *\n"
                        + "* C:\\myMahjong\\ipengine\\data\\gfx\\toto.jpg => data/gfx/toto.jpg   *\n"
                        + "***********************************************************************\n");

        String l_path = ".";

        // the JFileChooser used to select directories.
        JFileChooser chooser = new JFileChooser();
        // The dialog opens in the process working directory, not the directory holding the class.
        chooser.setCurrentDirectory(new File("."));
        chooser.setDialogTitle("Choose a start directory");
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        // runs only when the user pressed the OK button, the program then exits.
        while (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            // The start is the chosen directory.
            l_path = chooser.getSelectedFile().getAbsolutePath();

            if (JOptionPane.showConfirmDialog(null,
                    "Are you sure that you want to start the conversion"
                    + "from path: " + l_path + " ?",
                    "Question", JOptionPane.YES_NO_OPTION)
                    == JOptionPane.YES_OPTION) {

                System.out.println("Start conversion in directory: " + l_path);

                File f = new File(l_path);

                visitAllDirsAndFiles(f);
            }
            // Exits after the first approved dialog whether or not the conversion was confirmed,
            // so the loop body runs at most once.
            System.exit(0);
        }

        // Reached only when the dialog is cancelled or closed.
        JOptionPane.showMessageDialog(null, "No directory selected, abort.");

    }

    /**
     * Recursive function in charge of browsing a hierarchy of directories.
     *
     * @param p_file
     *            the root file.
     */
    public static void visitAllDirsAndFiles(File p_file) {

        if (p_file == null) {
            return;
        }

        if (p_file.isDirectory()) {
            // list() returns null when the directory cannot be read; such a directory is reported
            // and skipped.
            String[] children = p_file.list();

            if (children == null) {
                System.err.println("Could not list directory: " + p_file.getAbsolutePath());
                return;
            }

            int count = children.length;

            for (int i = 0; i < count; i++) {
                // File.list() does not normally return these entries; the check only guards
                // against recursing into the same or parent directory.
                if (children[i].equals(".") || children[i].equals("..")) {
                    continue;
                }

                visitAllDirsAndFiles(new File(p_file, children[i]));
            }
        } else {
            process(p_file);
        }

    }

    /**
     * The function in charge of processing a file.
     *
     * @param p_file
     *            the file to process.
     */
    public static void process(File p_file) {
        if (p_file == null) {
            return;
        }

        if (p_file.isFile() == false) {
            return;
        }

        // Compute the name of the file in lower cases.
        String l_name = p_file.getName().toLowerCase();

        // If the file is not an XML file then just skip it.
        if (l_name.endsWith(".xml") == false) {
            return;
        }

        try {

            // Files are read and written as UTF-8, so content in another encoding is rewritten as
            // UTF-8.
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    new FileInputStream(p_file.getAbsoluteFile()),
                    "UTF8"));

            ArrayList<String> l_lines = new ArrayList<String>();
            String line = null;

            while ((line = in.readLine()) != null) {
                l_lines.add(line);
            }

            in.close();

            int count = l_lines.size();
            for (int i = 0; i < count; i++) {

                int l_index = 1;

                // A line is rescanned until no data marker remains, because each rewrite can leave
                // a later occurrence on the same line.
                while (l_index >= 0) {

                    String l_line = l_lines.get(i);

                    l_index = l_line.indexOf("/data/");

                    if (l_index == -1) {
                        // The slash form is searched first; a backslash form is handled only when
                        // the line holds no "/data/".
                        l_index = l_line.indexOf("\\data\\");
                    }

                    if (l_index >= 0) {
                        System.out.println("\n" + p_file.getAbsolutePath());
                        System.out.println("Potential line: " + l_line);

                        String l_sub0 = l_line.substring(0, l_index);

                        // Becomes -1 when no '>' precedes the marker, so the prefix kept below is
                        // empty.
                        int l_index0 = l_sub0.lastIndexOf(">");

                        // Leaves the line unchanged when a tag opens between the last '>' and the
                        // marker, so a path inside an attribute is not cut.
                        if (l_sub0.indexOf("<", l_index0) >= 0) {
                            System.out.println("A '<' was found before 'data' so the line is invalid");
                            break;
                        }

                        // Keeps the text up to and including the last '>' and drops the absolute
                        // prefix. Example: "<f>C:\\x\\data\\a.jpg" gives "<f>" + "data\\a.jpg".
                        String l_newLine = l_sub0.substring(0, l_index0 + 1);
                        l_newLine = l_newLine
                                + l_line.substring(l_index + 1);

                        l_lines.set(i, l_newLine);

                        System.out.println("The line has been transformed as: " + l_newLine);
                    }

                }
            }

            count = l_lines.size();

            for(int i = 0; i < count; i++) {
                String l_line = l_lines.get(i);

                // Runs after the prefix removal, so the backslash form of the marker above is
                // still matched; every backslash on every line becomes a slash, not only those in
                // paths.
                String l_newLine = l_line.replaceAll( "\\\\", "/" );

                l_lines.set(i, l_newLine);
            }

            // Writes the file back.
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(p_file.getAbsoluteFile()),
                    "UTF8"));

            count = l_lines.size();
            for (int i = 0; i < count; i++) {
                out.append(l_lines.get(i));
                // Uses the platform line separator, so original line endings may change.
                out.newLine();
            }

            out.close();

        } catch (IOException e) {
            System.err.println("Could not convert file: " + p_file.getAbsolutePath() + " (" + e + ")");
        }
    }
}
