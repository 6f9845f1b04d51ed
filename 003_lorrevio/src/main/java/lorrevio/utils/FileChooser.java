/*
 * A multi-selection file chooser limited to one filter built from the given extensions, with a
 * FilePreviewer accessory. It opens in the given directory or the platform default. Each dialog
 * switches the global look and feel to the system one, shows itself, then sets the cross-platform
 * look and feel again.
 */
package lorrevio.utils;

import lorrevio.plugins.system.choosegame.SendScoresOnInternetDialog;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

public class FileChooser extends JFileChooser {

	private static final long serialVersionUID = 3977861791185385014L;

	/**
	 * Inner class that implements FileFilter, to only accept files with the given extensions for a FileChooser.
	 */
	private class CustomFileFilter extends FileFilter {
		/**
		 * Entries are matched as given against the lowercased file name, so an entry with
		 * upper-case letters never matches.
		 */
		private ArrayList<String> extensions = new ArrayList<String>();
		
		/**
		 * Constructeur.
		 * @param extension L'extension autorisée.
		 */
		public CustomFileFilter(String extension) {
			extensions.add(extension);
		}
		
		/**
		 * With no arguments the list is empty and only directories pass; a single String argument
		 * selects the other constructor.
		 */
		public CustomFileFilter(String... allowedExtensions) {
			extensions.addAll(Arrays.asList(allowedExtensions));
		}
		
		@Override
		public boolean accept(File file) {
			// Directories always pass so the user can still navigate.
			if (file.isDirectory()) {
				return true;
			}
			
			for(String extension : extensions) {
				if (file.getName().toLowerCase().endsWith(extension)) {
					return true;
				}
			}
			
			return false;
		}

		@Override
		public String getDescription() {
			// The description joins the entries with a trailing space, such as ".jpg .png ".
			String concat = new String();
			for(String extension : extensions) {
				concat += extension + " ";
			}
			return concat;
		}
		
		// Getters and Setters
		
		public ArrayList<String> getExtensions() { return extensions; }
		public void setExtensions(ArrayList<String> val) { extensions = val; }
	}
	
	/**
	 * Preset sets to pass as varargs, such as new FileChooser(path, FileChooser.IMAGES); each
	 * entry keeps its leading dot.
	 */
	public static final String MESHS[] = {".md2"};
	public static final String IMAGES[] = {".jpg", ".jpeg", ".gif", ".bmp", ".png"};
	public static final String SOUNDS[] = {".mp3", ".ogg", ".wav"};
	
	public FileChooser(String initialPath, String... allowedExtensions) {
		super();
		// A null path falls back to the platform default directory.
		setCurrentDirectory((initialPath != null) ? (new File(initialPath)) : FileSystemView.getFileSystemView().getDefaultDirectory());
		setMultiSelectionEnabled(true);
		// Removing the accept-all filter leaves the custom filter as the only choice.
		setAcceptAllFileFilterUsed(false);
		setAccessory(new FilePreviewer(this));
        
        addChoosableFileFilter(new CustomFileFilter(allowedExtensions));
	}
	
	@Override
	public int showOpenDialog(Component parent) {
		
		int l_result = 0;
        try {
            // updateComponentTreeUI restyles this chooser, which was built under the previous look
            // and feel; on failure the error is logged and the dialog still opens.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(SendScoresOnInternetDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
		// Blocks until the modal dialog closes and returns its option code.
		l_result = super.showOpenDialog(parent);        
        try {
            // The cross-platform look and feel is set whatever was active before.
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(SendScoresOnInternetDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return l_result;
	}
	
	@Override
	public int showSaveDialog(Component parent) {
		
		int l_result = 0;
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(SendScoresOnInternetDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
		// Same switch, show and restore sequence as the open dialog.
		l_result = super.showSaveDialog(parent);        
        try {
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(SendScoresOnInternetDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return l_result;
	}
}
