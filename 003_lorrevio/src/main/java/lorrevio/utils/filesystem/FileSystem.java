package lorrevio.utils.filesystem;

import lorrevio.utils.string.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;

/**
 * Static helpers that look up files on disk first and fall back to the entries of the application
 * jar when the disk listing returns null.
 */
public final class FileSystem {

    /**
     * copy the file src into dst
     * 
     * @param src source
     * @param dst destination
     * 
     * @throws IOException 
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024]; // buffered
        int len;

        // read returns -1 at end of stream and stops the loop; a read of 0 bytes would also stop
        // it. Neither stream is closed if read or write throws.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * convert an absolute data path into a relative one
     * 
     * @param path
     * @return relative path
     */
    public static String convertToRelativeDataPath(String path) {
        // Keeps everything from the last "data" path segment on, with either separator, and turns
        // backslashes into slashes. Example: "C:\game\data\img\a.png" becomes "data/img/a.png". A
        // path that contains "data" but no separated "data" segment is returned unchanged.
        if (path.contains("data")) {
            int l_index = path.lastIndexOf("/data/");
            if (l_index == -1) {
                l_index = path.lastIndexOf("\\data\\");
            }
            if (l_index == -1) {
                l_index = path.lastIndexOf("\\data/");
            }
            if (l_index == -1) {
                l_index = path.lastIndexOf("/data\\");
            }
            if (l_index > -1) {
                path = path.substring(l_index);
                // l_index points at the separator before "data", so this drops that leading slash
                // or backslash.
                path = path.substring(path.indexOf("data"));
                path = path.replace("\\", "/");
            }
        }
        return path;
    }

    /**
     * 
     * @param path Absolute path to the class
     * @return the dotted package path and class name without the .class extension
     */
    public static String extractPackagePathForClass(String path) {
        // Assumes the path contains the package base and ends in ".class"; otherwise idx is -1 and
        // substring throws. Example: "/x/lorrevio/a/B.class" gives "lorrevio.a.B".
        int idx = path.lastIndexOf(FileSystem.getPackageBase());
        String path2 = path.substring(idx);
        path2 = path2.substring(0, path2.lastIndexOf(".class"));
        String result = path2.replace('/', '.').replace('\\', '.');
        return result;
    }

    /********************************************/
    /**** RETRIEVAL OF THE JAR CONTAINING THIS CLASS ****/
    /********************************************/
    public JarURLConnection retrieveJar() {
        JarURLConnection l_result = null;
        // recherche du nom de la classe:
        Class cls = this.getClass();
        String nom = cls.getName();
        // Resource name of this class, for example "/lorrevio/utils/filesystem/FileSystem.class",
        // resolved from the classpath root.
        nom = "/" + nom.replace('.', '/') + ".class";

        URL url = cls.getResource(nom);
        if (null == url) {
            System.out.println("Probleme: on ne trouve pas l'url de la classe");
            // Exits the whole JVM when the class file cannot be located.
            java.lang.System.exit(1);
        }
        // normalement on a URL= jar:file:/..../quelquechose.jar!/path.jar!/Class.class
        // essayons aussi:URL RAW= /path..../quelquechose.jar!/path.jar!/Class.class
        nom = url.toString();
        java.lang.System.out.println("URL=" + nom);
        try {
            // Decoding turns escapes such as %20 back into characters before the jar part is cut
            // out.
            nom = URLDecoder.decode(url.toString(), "UTF-8");
            // normalement on a URL= jar:file:///..../quelquechose.jar!/path.jar!/Class.class
            java.lang.System.out.println("URL DECODED=" + nom);
        } catch (UnsupportedEncodingException ex) {
            System.out.println("Can't decode URL:" + nom);
            ex.printStackTrace();
        }
        // Keeps the URL up to the first "!" and appends "/", which names the jar root, for example
        // "jar:file:/a/app.jar!/". With no "!", indexOf gives -1 and only "/" remains, so new URL
        // fails and null is returned.
        String l_jar = nom.substring(0, nom.indexOf("!") + 1) + "/";
        try {
            java.lang.System.out.println("essai avec:" + l_jar);
            URL l_url = new URL(l_jar);
            // The cast fails with ClassCastException when the URL is not a jar: URL, which happens
            // when the class was loaded from a directory.
            l_result = (JarURLConnection) l_url.openConnection();
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (l_result != null) {
            java.lang.System.out.println("JarURLConnection:" + l_result);
        }
        return l_result;
    }
    /**
     * application jar once opened
     */
    private static JarFile _applicationJar = null;

    /**
     *
     * @return the enumeration elements available
     */
    public static java.util.Enumeration getApplicationJarEntries() {
        // Throws NullPointerException until listApplicationJarSubDirectories has opened the jar.
        return _applicationJar.entries();
    }
    /**
     * hashset of directories belonging to the JAR
     */
    private static HashSet<String> _jarDirectoriesSet = null;
    /**
     * hashset of files belonging to the JAR
     */
    private static HashSet<String> _jarFilesSet = null;

    /**
     * Build the hashset of directories when the JAR is known and available
     */
    private static void buildJarDirectoriesAndFilesSet() {
        // By operator precedence this reads "jar missing, or both sets already built". The sets
        // are therefore filled once and never refreshed.
        if (
                (_applicationJar == null) || (_jarDirectoriesSet != null) && (_jarFilesSet != null)) {
            return;
        }
        _jarDirectoriesSet = new HashSet<String>();
        _jarFilesSet = new HashSet<String>();
        JarEntry entry = null;
        Enumeration l_enum = getApplicationJarEntries();
        while (l_enum != null && l_enum.hasMoreElements()) {
            entry = (JarEntry) l_enum.nextElement();
            entry.getName();
            if (entry.isDirectory()) {
                _jarDirectoriesSet.add(entry.getName());
            } else {
                _jarFilesSet.add(entry.getName());
            }
        }
    }

    /**
     * Tells if the application JAR does have the <path> directory
     *
     * @param path
     * @return true if the application Jar has the directory <path>
     */
    public static boolean isApplicationJarDirectory(String path) {
        if (_applicationJar == null) {
            return false;
        }
        buildJarDirectoriesAndFilesSet();
        String nPath = StringUtils.convertToStandardSlashs(path);
        // assert that path ends with a traditional slash / not like sometimes File.separator
        if (!nPath.endsWith("/")) {
            nPath += "/";
        }
        boolean result = _jarDirectoriesSet.contains(nPath);
        if (result) {
            java.lang.System.out.println("Path: " + nPath + " belongs to the application Jar");
        } else {
            java.lang.System.out.println("Path: " + nPath + " does not belongs to the application Jar");
        }
        return result;
    }

    /**
     * Tells if the application JAR does have the <path> file
     *
     * @param path
     * @return true if the application Jar has the file <path>
     */
    public static boolean isApplicationJarFile(String path) {
        if (_applicationJar == null) {
            return false;
        }
        buildJarDirectoriesAndFilesSet();
        // The path must match the entry name exactly; it is neither normalised to slashes nor
        // given a trailing slash.
        return _jarFilesSet.contains(path);
    }

    /**
     * implements the listFiles method for JAR files which does not contain any
     * File FileFilter for such case
     */
    public static File[] listApplicationJarSubDirectories(JarURLConnection jar, String basePath) {
        basePath = StringUtils.convertToStandardSlashs(basePath);
        java.lang.System.out.println("Begin listJarSubDirectories with jar=" + jar + " basePath=" + basePath);
        // parsing all entries, the directories are entries ending with /
        if (_applicationJar == null) {
            try {
                // The jar is opened once and kept for every later call. If opening fails, the next
                // call to getApplicationJarEntries throws.
                _applicationJar = jar.getJarFile();
            } catch (IOException ex) {
                java.lang.System.out.println("L'ouverture du Jar a foiree:" + jar);
                ex.printStackTrace();
            }
        }
        ArrayList<String> l_tempResult = new ArrayList<String>();
        JarEntry entry = null;
        for (Enumeration l_enum = getApplicationJarEntries(); l_enum != null && l_enum.hasMoreElements();) {
            entry = (JarEntry) l_enum.nextElement();
            String name = entry.getName();
            int index = name.indexOf(basePath);
            // le basePath est au debut du path et on enleve le debut de path
            if (index == 0 && name.length() > basePath.length() + 2 && name.endsWith("/")) {
                // on vérifie que le directory suivant ne contient pas plus d'un nouveau slash
                if (name.substring(basePath.length() + 2).indexOf("/") == name.substring(basePath.length() + 2).lastIndexOf("/")) {
                    String valueToPush = name;
                    boolean found = false;
                    // Linear duplicate check, so the whole listing costs quadratic time.
                    for (int i = 0, an = l_tempResult.size(); i < an; i++) {
                        if (l_tempResult.get(i).equals(valueToPush)) {
                            found = true;
                        }
                    }
                    if (!found) {
                        l_tempResult.add(valueToPush);
                        java.lang.System.out.println("New directory: " + valueToPush);
                    }
                }
            }
        }
        File[] result = null;
        if (l_tempResult.size() > 0) {
            result = new File[l_tempResult.size()];
            for (int i = 0, an = l_tempResult.size(); i < an; i++) {
                result[i] = new File(l_tempResult.get(i));
            }
        }
        // Returns null, not an empty array, when no subdirectory matches.
        return result;
    }

    /**
     * get the file in the subDirectory corresponding to the filter
     *
     * @param path
     * @param filter
     * @return the list of files filtered
     */
    public static File[] getFilesFromDirectory(String path, FilenameFilter filter) {
        File[] result = null;
        java.lang.System.out.println("Begin getFilesFromDirectory with path=" + path);
        File dir = new File(path);
        result = dir.listFiles(filter);
        // s'il n'y a pas de resultat on va chercher dans le JAR
        if (result != null) {
            return result;
        }
        java.lang.System.out.println("No files so try from  - application -  jar");
        // The jar is opened here when no earlier listing has opened it; null is returned when it
        // cannot be opened.
        if (_applicationJar == null) {
            JarURLConnection jar = new FileSystem().retrieveJar();
            if (jar == null) {
                return result;
            }
            try {
                _applicationJar = jar.getJarFile();
            } catch (IOException ex) {
                ex.printStackTrace();
                return result;
            }
        }
        assert (_applicationJar != null);
        path = StringUtils.convertToStandardSlashs(path);
        if (!path.endsWith("/")) {
            path += "/";
        }
        ArrayList<String> l_tempResult = new ArrayList<String>();
        JarEntry entry = null;
        for (Enumeration l_enum = getApplicationJarEntries(); l_enum != null && l_enum.hasMoreElements();) {
            entry = (JarEntry) l_enum.nextElement();
            String name = entry.getName();
            // Leaves out directory entries. The first call also builds the jar sets.
            if (isApplicationJarFile(name)) {
                // Keeps only direct children: the parent part, up to and including the last slash,
                // must equal the normalised path.
                if (name.substring(0, name.lastIndexOf("/") + 1).equals(path)) {
                    if (filter != null) {
                        // Passes a null directory, so filters used here must rely on the name
                        // alone. The name is the full entry path, and suffix-based filters still
                        // work on it.
                        if (!(filter.accept(null, name))) {
                            continue;
                        }
                    }
                } else {
                    continue;
                }
                boolean found = false;
                for (int i = 0, an = l_tempResult.size(); i < an; i++) {
                    if (l_tempResult.get(i).equals(name)) {
                        found = true;
                    }
                }
                if (!found) {
                    l_tempResult.add(name);
                    java.lang.System.out.println("File found: " + name);
                }
            }
        }
        // Always true, so the jar branch returns an empty array rather than null when nothing
        // matches.
        if (l_tempResult != null) {
            result = new File[l_tempResult.size()];
            for (int i = 0, an = result.length; i < an; i++) {
                result[i] = new File(l_tempResult.get(i));
            }
        }
        return result;
    }

    /**
     * Get the subdirectories of a given directory lookuping as well if
     * necessary in a JAR file
     *
     * @param path
     * @return array of files of the sub directories
     */
    public static File[] getSubDirectories(String path) {
        File dir = new File(path);
        File[] result = dir.listFiles(new DirectoryFilter());
        if (result == null) {
            // Maybe the concerned path is in fact in a jar file
            JarURLConnection jarPath = new FileSystem().retrieveJar();
            if (jarPath == null) {
                return result;
            }
            // We need to skip the non local part of the base path so we need to go to the
            // basePath relative to the jar
            String basePath = StringUtils.removePartBefore_lorrevio(path);
            result = listApplicationJarSubDirectories(jarPath, basePath);
        }
        return result;
    }

    /**
     * Create directory path
     *
     * @param path
     * @return true if created
     */
    public static boolean createDirectory(String path) {
        return new File(path).mkdir();
    }

    /**
     * Create file path
     *
     * @param path
     * @return true if created
     */
    public static boolean createFile(String path) {
        boolean result = false;
        try {
            result = new File(path).createNewFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * return true if one of the subdirectories match the subDirectory
     *
     * @param path
     * @param subDirectory
     * @return true if the sub directory is present
     */
    public boolean isSubDirectoryPresent(String path, String subDirectory) {
        File[] files = getSubDirectories(path);
        // Returns false when getSubDirectories returns null.
        if (files == null) {
            return false;
        }
        for (File f : files) {
            if (f.isDirectory() || isApplicationJarDirectory(f.getPath())) {
                if (f.getName().equals(subDirectory)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * find the one instance of the directory in the tree base
     *
     * @param base
     * @param directory
     * @return the absolute path to the searched directory
     */
    public static String findSubDirectory(String base, String directory) {
        // Depth-first search that returns the first match. Entries that came from the jar are
        // relative Files that usually do not exist on disk, so isDirectory is false for them and
        // they are skipped.
        File[] files = getSubDirectories(base);
        if (files == null) {
            return null;
        }

        for (File f : files) {
            if (f.isDirectory()) {
                if (f.getName().equals(directory)) {
                    return f.getAbsolutePath();
                } else {
                    String s = findSubDirectory(f.getAbsolutePath(), directory);
                    if (s != null) {
                        return s;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Remove the file from the filesystem
     *
     * @param file
     * @return true if deleted
     */
    public static boolean removeFile(String file) {
        return new File(file).delete();
    }

    /**
     * Load the list of image files under path
     *
     * @param path to folder
     * @return array of filesnames
     */
    public static File[] getImageFiles(String path) {
        return getFilesFromDirectory(path, new ImageFilter());
    }

    /**
     * Load the list of xml files under path
     *
     * @param path to folder
     * @return array of filesnames
     */
    public static File[] getXMLFiles(String path) {
        return getFilesFromDirectory(path, new XMLFilter());
    }

    /**
     * Load the list of plugins files under path
     *
     * @param path to folder
     * @return array of filenames
     */
    public static File[] getPluginFiles(String path) {
        return getFilesFromDirectory(path, new PluginFilter());
    }
    // WEBSTART AVAILABLE ?
    private static boolean _isJWS = false;

    public static final boolean isJWS() {
        return _isJWS;
    }
    // CODEBASE DIRECTORY
    private static String _codeBaseDirectory = null;

    /**
     * Return the codebase directory Be careful when working with plugins because
     * webstart deployment is not the same as traditional application deployment
     *
     * @return codeBase if JWS is running, else build/classes when present, else the current directory
     */
    public static String getCodeBaseDirectory() {
        return _codeBaseDirectory;
    }

    /**
     * Return the data path -> flag _isJWS is true then it is codeBaseDirectory
     * else the current one
     *
     * @return the root path for the data the configuration, the plugins ...
     */
    public static String getDataBaseDirectory() {
        if (FileSystem.isJWS()) {
            return FileSystem.getCodeBaseDirectory();
        } else {
            // Outside Web Start, data is looked up relative to the working directory.
            return ".";
        }
    }
    // CODEBASE DIRECTORY

    static {
        // JNLP lookup: ServiceManager throws UnavailableServiceException when the program was not
        // launched through Java Web Start.
        BasicService bs = null;
        try {
            bs = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
        } catch (UnavailableServiceException e) {
            java.lang.System.out.println("No jws service available");
        }
        if ((bs != null) && (bs.getCodeBase() != null)) {
            _codeBaseDirectory = bs.getCodeBase().toString();
            _isJWS = true;
        } else if (new File("build/classes").exists()) {
            _codeBaseDirectory = "build/classes";
        } else {
            _codeBaseDirectory = ".";
        }
        while (_codeBaseDirectory.length() > 0 && (_codeBaseDirectory.endsWith("/") || _codeBaseDirectory.endsWith("\\"))) {
            _codeBaseDirectory = _codeBaseDirectory.substring(0, _codeBaseDirectory.length() - 1);
        }
    }

    /**
     * Transform a data path into an absolute path
     *
     * @param path
     * @return the path prefixed by the data base directory when it starts with data
     */
    public static String transformDataPathToAbsolutePath(String path) {
        // Only relative paths that begin with "data" are prefixed; an absolute path is returned as
        // given.
        if (path.startsWith("data")) {
            return getDataBaseDirectory() + "/" + path;
        } else {
            return path;
        }
    }

    /**
     * get plugins path
     *
     * @return the absolute path for the plugins path
     */
    public static String getPluginsPath() {
        // Hardcodes "lorrevio" where the neighbouring methods call getPackageBase.
        return getCodeBaseDirectory() + "/lorrevio/plugins";
    }

    /**
     * get plugins < system > path
     *
     * @return the absolute path for the system plugins path
     */
    public static String getPluginsSystemPath() {
        return getCodeBaseDirectory() + "/" + FileSystem.getPackageBase() + "/plugins/system";
    }

    /**
     * get plugins < common > path
     *
     * @return the absolute path for the common plugins path
     */
    public static String getPluginsCommonPath() {
        return getCodeBaseDirectory() + "/" + FileSystem.getPackageBase() + "/plugins/common";
    }

    /**
     * get plugins < Mahjong > path
     *
     * @return the absolute path for the mahjong plugins path
     */
    public static String getPluginsMahjongPath() {
        return getCodeBaseDirectory() + "/" + FileSystem.getPackageBase() + "/plugins/mahjong";
    }

    /**
     * 
     * @return the package base of java classes
     */
    public static String getPackageBase() {
        // Must match the top-level package, since class paths are cut at this name.
        return "lorrevio";
    }
}
