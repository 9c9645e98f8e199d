/*
 * Builds and unpacks JAR-format archives with the java.util.jar classes, and lists and searches
 * their entry names. archive walks a source directory and writes each file under its path relative
 * to that directory, using META-INF/MANIFEST.MF as the archive manifest when it exists. extract
 * empties the target directory, creates the directory entries first and then copies the file
 * entries, skipping any whose canonical path leaves the target. list supplies the names that
 * isFileInArchieve searches. Separator conversion, file listing, tree deletion and path splitting
 * are inherited from FileUtils, and EarUtils, RarUtils and WarUtils change only the reported
 * extension.
 */
package com.seldaria.core.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * Miscellaneous file system utilities.
 */
public class JarUtils
    extends FileUtils
    implements ArchiveFileUtils {

    /**
     * Reported by getExtension. Subclasses declare their own constant, which hides this one, so
     * they must also override getExtension to report it.
     */
    public static final String FILEEXTENSION = "jar";
    public static final String EXTRACTEXTENSION = "dir";

    protected Hashtable cascadeIgnoreMap = null;
    /**
     * When true, archive and extract clear their local references and call System.gc() in their
     * finally blocks. It starts false and is protected, so only this class, subclasses or package
     * code can turn it on.
     */
    protected boolean forceGC = false;


    /**
     * archive the files and directoris into a jar file from the given archive defined by
     * the input param 'dir', as well as any sub directories relative to 'dir'
     * @param archiveName
     * @throws ArchiveBuildException
     */
    public void archive(String archiveName, String dir)
        throws ArchiveBuildException {

        String srcDirName = null;
        File bf = null;
        File jarFile = null;
        File srcDir = null;
        boolean bfStatus = false;
        File [] subFiles = null;
        File manifestFile = null;
        JarOutputStream jarOS = null;
        FileInputStream mfis = null;
        Manifest jarManifest = null;
        File jarEntryFile = null;
        String jarEntryPath = null;
        String jarEntryName = null;
        JarEntry je = null;
        FileInputStream fis = null;
        File extractDir = null;

        try {

            archiveName = convertFileSystemSeparators(archiveName);
            srcDirName = convertFileSystemSeparators(dir);

            //Clean Up
            bf = new File(archiveName);
            // The old archive is removed so that the output stream starts a fresh file. The
            // boolean result is not acted on, so a missing archive is not an error.
            bfStatus = bf.delete();

            jarFile = new File(archiveName);
            srcDir = new File(srcDirName);

            // If dir is not a directory, nothing is written and no exception is thrown, but any
            // old archive has already been deleted above.
            if (srcDir.isDirectory()) {

                subFiles = listFiles(srcDir.listFiles(),true);

                manifestFile = null;
                try {
                    // The manifest is looked up only at META-INF/MANIFEST.MF directly under the
                    // source directory, not at any deeper level.
                    manifestFile = new File(srcDirName+"/META-INF/MANIFEST.MF");
                } catch (Exception e) {}

                jarOS = null;
                if (manifestFile != null && manifestFile.exists()) {
                    mfis = new FileInputStream(manifestFile);
                    jarManifest = new Manifest (mfis);
                    try {
                        mfis.close();
                    } catch (Exception e) {}

                    // Handing the parsed manifest to JarOutputStream makes the stream write it
                    // itself. This is why the loop below skips every path containing MANIFEST.MF.
                    jarOS = new JarOutputStream(new FileOutputStream(jarFile),jarManifest);
                } else {
                    jarOS = new JarOutputStream(new FileOutputStream(jarFile));
                }

                // fileCnt stays 0 when listFiles returns null, so the loop is skipped and the
                // archive holds at most the manifest.
                int fileCnt = 0;
                if (subFiles!=null) {
                    fileCnt = subFiles.length;
                }

                jarEntryFile = null;
                // One 1024-byte buffer is reused for every file. Each pass writes only bytesRead
                // bytes from it, so a short final read is not padded.
                byte[] buffer = new byte[1024];
                int bytesRead=0;

                for(int i=0;i<fileCnt;i++) {

                    jarEntryFile =  subFiles[i];

                    //If MANIFEST.MF ignore b/c jar files always have them
                    if (jarEntryFile.getAbsolutePath().indexOf("MANIFEST.MF") < 0) {

                        jarEntryPath = jarEntryFile.getAbsolutePath();

                        // The entry name is the path relative to srcDir. With srcDir /tmp/app and
                        // the file /tmp/app/lib/a.jar, cutting off "/tmp/app" plus one separator
                        // leaves lib/a.jar. This assumes every listed file lies under srcDir.
                        jarEntryName = jarEntryPath.substring(srcDir.getAbsolutePath().length()+1);
                        jarEntryName = convertToUNIXFileSystemSeparators(jarEntryName);

                        if (jarEntryFile.isDirectory()) {
                            // The trailing "/" is what makes JarEntry.isDirectory report true when
                            // the archive is read back, and extract's first pass depends on that.
                            jarEntryName = jarEntryName + "/";
                        }

                        je = new JarEntry(jarEntryName);
                        // Directory entries are added with no data. Content is written below only
                        // for regular files.
                        jarOS.putNextEntry(je);

                        if (jarEntryFile.isFile()) {
                            fis = new FileInputStream(jarEntryFile);
                            while((bytesRead=fis.read(buffer))!=-1) {
                                jarOS.write(buffer,0,bytesRead);
                            }
                            try {
                                fis.close();
                            } catch (Exception e) {}
                        }

                    }

                }

                try {
                    // Closing writes the archive's central directory, without which the file
                    // cannot be read back. The finally block closes it again inside an empty
                    // catch.
                    jarOS.close();
                } catch (Exception e) {}

            }
        }
        catch (IOException ioe) {
            // Only the message reaches ArchiveBuildException, because the cause is not attached,
            // so the stack trace is printed here.
            System.err.println(getClass().getName()+" Failed to open " + archiveName + " - " + ioe.getMessage());
            ioe.printStackTrace();
            throw new ArchiveBuildException(ioe.getMessage());
        }
        finally {
            // Each stream is closed in its own try, so a null or already-closed stream cannot stop
            // the others from being closed.
            try {
                mfis.close();
            } catch (Exception e) {}
            try {
                fis.close();
            } catch (Exception e) {}
            try {
                jarOS.close();
            } catch (Exception e) {}

            // Clearing the locals and calling System.gc() only requests a collection and has no
            // effect on the archive produced.
            if (forceGC) {

                jarFile = null;
                srcDir = null;
                subFiles = null;
                manifestFile = null;
                jarManifest = null;
                jarEntryFile = null;
                je = null;
                extractDir = null;
                System.gc();
            }
        }

    }

    /**
     * extract files and directories from a jar file into a given directory
     * @param archiveName
     * @param dir
     * @throws ArchiveExtractionException
     */
    public void extract(String archiveName, String dir)
        throws ArchiveExtractionException {

        String extractDirName = null;
        OutputStream os = null;
        InputStream is = null;
        String outputFile = null;
        String outputDir = null;
        File entryDir = null;
        String dirName = null;

        JarFile jarFile = null;
        JarEntry entry = null;
        Enumeration entries = null;

        try {
            archiveName = convertFileSystemSeparators(archiveName);
            extractDirName = convertFileSystemSeparators(dir);
            File extractDir = new File(extractDirName);

            // The target directory is deleted through delTree and then recreated, so anything
            // already in it is lost before a single entry is read.
            if (extractDir.exists()) {
                delTree(extractDir);
            }
            extractDir.mkdirs();

            jarFile = new JarFile(archiveName);

            entries = jarFile.entries();

            //Create the directories first if need be
            while(entries.hasMoreElements()) {
                entry = (JarEntry) entries.nextElement();
                if (entry.isDirectory()) {
                    // A directory entry's name already ends in "/", so dirName is that directory's
                    // path under extractDirName.
                    dirName = extractDirName+"/"+entry.getName();
                    entryDir = new File(dirName);
                    // Canonical paths resolve ".." and links. With the base /tmp/out, the entry
                    // ../x becomes /tmp/x, so it is not created.
                    if (isInsideDirectory(extractDir, entryDir)) {
                        entryDir.mkdirs();
                    }
                    entryDir = null;
                }
            }

            // Extract all the files from the archive
            entries = jarFile.entries();
            // A second enumeration is needed because the first one is used up. Files come after
            // every directory entry has been made.
            while(entries.hasMoreElements()) {
                entry = (JarEntry) entries.nextElement();
                if (!entry.isDirectory()) {
                    // skip entries that would be written outside the extraction directory
                    if (!isInsideDirectory(extractDir, new File(extractDirName+"/"+entry.getName()))) {
                        continue;
                    }
                    is = jarFile.getInputStream(entry);
                    outputFile = extractDirName+"/"+entry.getName();
                    // Parent folders are still created here because an archive need not hold a
                    // directory entry for every file's folder.
                    outputDir = getDirectory(outputFile);
                    entryDir = new File(outputDir);
                    if (!entryDir.exists()) {
                        entryDir.mkdirs();
                    }
                    os = new FileOutputStream(outputFile);
                    byte buffer[] = new byte[1024];
                    int length=0;
                    while ((length=is.read(buffer)) != -1) {
                        os.write(buffer,0,length);
                    }
                    try {
                        is.close();
                    } catch (Exception e) {}
                    is = null;

                    try {
                        os.close();
                    } catch (Exception e) {}
                    // is and os are reset after each entry, so if a later entry fails, the finally
                    // block closes only that entry's streams.
                    os = null;
                }
                entry = null;
            }

        }
        catch (FileNotFoundException fnfe) {
            // FileNotFoundException has to be caught before IOException, its superclass. Both are
            // passed on with their message only.
            System.err.println(getClass().getName()+" File Not Found Processing " + archiveName + " - " + fnfe.getMessage());
            throw new ArchiveExtractionException(fnfe.getMessage());
        }
        catch (IOException ioe) {
            System.err.println(getClass().getName()+" IO Exception Processing " + archiveName + " - " + ioe.getMessage());
            throw new ArchiveExtractionException(ioe.getMessage());
        }
        finally {
            try {
                is.close();
            } catch (Exception e) {}
            try {
                os.close();
            } catch (Exception e) {}
            try {
                // Closing the JarFile releases the archive. If opening it failed, jarFile is null
                // and the resulting exception is swallowed here.
                jarFile.close();
            } catch (Exception e) {}

            if (forceGC) {

                os = null;
                is = null;
                outputFile = null;
                entryDir = null;
                dirName = null;
                jarFile = null;
                entry = null;
                entries = null;

                System.gc();

            }
        }
    }

    /**
     * Whether the target lies inside the base directory.
     */
    private boolean isInsideDirectory(File baseDir, File target) throws IOException {
        // The appended separator keeps a sibling such as /tmp/out2 from matching the base
        // /tmp/out. The base itself does not match either. getCanonicalPath may throw an
        // IOException, which extract turns into an ArchiveExtractionException.
        String basePath = baseDir.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }

    /**
     * extract all the files into a directory under the user's home directory
     *
     * @param archiveName
     * @throws ArchiveExtractionException
     */
    public void extract(String archiveName)
        throws ArchiveExtractionException {

        // The target is user.home, then "/.", then getFilename(archiveName). The two-argument
        // extract deletes that directory and rebuilds it.
        extract(archiveName, System.getProperty("user.home") +
                "/." +
                getFilename(archiveName));
    }


    /**
     * Extracting a single entry is not supported; does nothing.
     * @param archiveName
     * @param filename
     * @param dir
     */
    public void extractEntry(String archiveName, String filename, String dir) {
    }

    /**
     * Extracting a single entry is not supported; does nothing.
     * @param archiveName
     * @param filename
     */
    public void extractEntry(String archiveName, String filename) {
    }

    /**
     * list all the contents in the archive
     * @param archiveName
     * @return the entry names, or null if the archive could not be read
     */
    public List list(String archiveName) {
        // The list is created only after the archive opens. A failure to open therefore returns
        // null, while an empty archive returns an empty list.
        ArrayList entries = null;
        // try-with-resources closes the JarFile both on normal exit and when reading fails.
        try (JarFile zipfile=new JarFile(archiveName)) {
            Enumeration e = zipfile.entries();

            entries = new ArrayList();
            while (e.hasMoreElements()) {
                JarEntry entry=(JarEntry)e.nextElement();
                // Names are added in the archive's entry order, and directory names keep their
                // trailing "/".
                entries.add(entry.getName());
            }
        } catch (IOException e) {
            System.err.println("Error accessing: " + archiveName );
        }
        return entries;
    }

    /**
     * Returns true at the first entry name that contains fileName or its dotted-to-slash form. A
     * null fileName or an unreadable archive gives false.
     */
    public boolean isFileInArchieve(String fileName, String archiveName) {

        boolean found = false;
        List contents = list(archiveName);
        String name="";

        if (fileName != null && contents != null) {

            // A dotted class name becomes a path fragment, e.g. "com.x.Y" to "com/x/Y", so a
            // substring match accepts "com/x/Y.class"; a file name such as "Y.txt" matches as given.
            String filenamePath = fileName.replace('.','/');
            Iterator itr = contents.iterator();

            // The loop stops at the first match, so the entries after it are never examined.
            while(itr.hasNext() && !found) {
                name = (String) itr.next();
                if (name != null && (name.indexOf(fileName) >= 0 || name.indexOf(filenamePath) >= 0)) {
                    found = true;
                }
            }
        }

        return found;
    }


    /**
     * Leaves the archive untouched, so callers get neither an error nor a change.
     */
    public void update(String archiveName, String filename) {
    }

    /**
     * Returns "jar". Each subclass overrides this method, because the static FILEEXTENSION it
     * declares is never seen from here.
     */
    public String getExtension() {
        return FILEEXTENSION;
    }

}
