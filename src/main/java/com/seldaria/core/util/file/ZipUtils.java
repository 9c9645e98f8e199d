/*
 * Builds and unpacks ZIP archives with java.util.zip and lists their entries, following the same
 * steps as JarUtils but with no manifest handling. archive writes every file under a source
 * directory as an entry named relative to that directory. extract clears the target, makes the
 * directory entries first and then copies the file entries, skipping any whose canonical path
 * leaves the target. list feeds isFileInArchieve, which matches entry names by plain substring.
 * Separator conversion, file listing, tree deletion and path splitting are inherited from
 * FileUtils.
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
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 *
 *
 *Miscellaneous file system utilities.
 *
 *
 */
public class ZipUtils
    extends FileUtils
    implements ArchiveFileUtils
 {

    /**
     * Returned as "zip" by getExtension.
     */
    public static final String FILEEXTENSION = "zip";

    /**
     * When true, archive and extract drop their local references and request System.gc() in
     * finally. It starts false.
     */
    protected boolean forceGC = false;


    /**
     * archive the files and directories into a zip file from the given archive defined by
     * the input param 'dir', as well as any sub directories relative to 'dir'
     *
     * @param archiveName
     * @param dir
     * @throws ArchiveBuildException
     */
    public void archive(String archiveName, String dir)
        throws ArchiveBuildException {

        String srcDirName = null;
        File bf = null;
        File zipFile = null;
        File srcDir = null;
        boolean bfStatus = false;
        File [] subFiles = null;
        File manifestFile = null;
        ZipOutputStream zipOS = null;
        FileInputStream mfis = null;
        File zipEntryFile = null;
        String zipEntryPath = null;
        String zipEntryName = null;
        ZipEntry je = null;
        FileInputStream fis = null;
        File extractDir = null;

        try {

            archiveName = convertFileSystemSeparators(archiveName);
            srcDirName = convertFileSystemSeparators(dir);

            //Clean Up
            bf = new File(archiveName);
            // The previous zip is deleted first and the boolean result is not used, so a missing
            // archive does not count as an error.
            bfStatus = bf.delete();

            zipFile = new File(archiveName);
            srcDir = new File(srcDirName);

            // When dir is not a directory, the method returns without writing anything, and any
            // old archive has already been removed.
            if (srcDir.isDirectory()) {

                subFiles = listFiles(srcDir.listFiles(), true);

                zipOS = null;
                // No manifest is looked for, so a META-INF/MANIFEST.MF under dir is stored as an
                // ordinary entry.
                zipOS = new ZipOutputStream(new FileOutputStream(zipFile));

                // A null listing leaves fileCnt at 0, so the loop is skipped.
                int fileCnt = 0;
                if (subFiles!=null) {
                    fileCnt = subFiles.length;
                }

                zipEntryFile = null;
                byte[] buffer = new byte[1024];
                int bytesRead=0;

                for(int i=0;i<fileCnt;i++) {

                    zipEntryFile =  subFiles[i];

                    zipEntryPath = zipEntryFile.getAbsolutePath();

                    // The entry name is the path relative to srcDir. For example, srcDir
                    // C:\data\site and the file C:\data\site\img\a.png give img\a.png, which
                    // becomes img/a.png after the conversion below.
                    zipEntryName = zipEntryPath.substring(srcDir.getAbsolutePath().length()+1);
                    zipEntryName = convertToUNIXFileSystemSeparators(zipEntryName);

                    if (zipEntryFile.isDirectory()) {
                        // The trailing "/" is exactly what ZipEntry.isDirectory tests, and
                        // extract's first pass depends on it.
                        zipEntryName = zipEntryName + "/";

                    }

                    je = new ZipEntry(zipEntryName);
                    // putNextEntry closes any entry still open before starting this one, so
                    // closeEntry is never called explicitly.
                    zipOS.putNextEntry(je);

                    if (zipEntryFile.isFile()) {
                        fis = new FileInputStream(zipEntryFile);
                        // Each pass writes only bytesRead bytes of the shared buffer, so a short
                        // final read is not padded.
                        while((bytesRead=fis.read(buffer))!=-1) {
                            zipOS.write(buffer,0,bytesRead);
                        }
                        try {
                            fis.close();
                        } catch (Exception e) {}
                    }


                }

                try {
                    // Closing writes the zip's central directory, which the file needs to be
                    // readable. The finally block closes it again inside an empty catch.
                    zipOS.close();
                } catch (Exception e) {}

            }
        }
        catch (IOException ioe) {
            System.err.println(getClass().getName()+" Failed to open " + archiveName + " - " + ioe.getMessage());
            ioe.printStackTrace();
            // The IOException's message is kept, while its stack trace goes only to standard
            // error.
            throw new ArchiveBuildException(ioe.getMessage());
        }
        finally {
            // Each close sits in its own try, so a null stream's NullPointerException is absorbed
            // and the remaining closes still run.
            try {
                mfis.close();
            } catch (Exception e) {}
            try {
                fis.close();
            } catch (Exception e) {}
            try {
                zipOS.close();
            } catch (Exception e) {}

            if (forceGC) {

                zipFile = null;
                srcDir = null;
                subFiles = null;
                manifestFile = null;
                zipEntryFile = null;
                je = null;
                extractDir = null;
                System.gc();
            }
        }

    }


    /**
     * extract files and directories from a zip file into a given directory
     *
     * @param archiveName
     * @param dir
     * @throws com.seldaria.core.util.file.ArchiveExtractionException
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

        ZipFile zipFile = null;
        ZipEntry entry = null;
        Enumeration entries = null;

        try {
            archiveName = convertFileSystemSeparators(archiveName);
            extractDirName = convertFileSystemSeparators(dir);
            File extractDir = new File(extractDirName);

            // Any existing target directory is removed together with its contents before
            // extraction, then made again empty.
            if (extractDir.exists()) {
                delTree(extractDir);
            }
            extractDir.mkdirs();

            zipFile = new ZipFile(archiveName);

            entries = zipFile.entries();

            //Create the directories first if need be
            while(entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                if (entry.isDirectory()) {
                    // Directory entry names end in "/". For example, extractDirName /tmp/out and
                    // the entry docs/ give /tmp/out/docs/.
                    dirName = extractDirName+"/"+entry.getName();
                    entryDir = new File(dirName);
                    // Canonical paths resolve ".." and links, so an entry that lands outside
                    // extractDir, such as ../x becoming /tmp/x, is never created.
                    if (isInsideDirectory(extractDir, entryDir)) {
                        entryDir.mkdirs();
                    }
                    entryDir = null;
                }
            }

            // Extract all the files from the archive
            entries = zipFile.entries();
            // The enumeration is restarted because the first pass used it up. Files follow only
            // after all directory entries exist.
            while(entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                if (!entry.isDirectory()) {
                    // skip entries that would be written outside the extraction directory
                    if (!isInsideDirectory(extractDir, new File(extractDirName+"/"+entry.getName()))) {
                        continue;
                    }
                    is = zipFile.getInputStream(entry);
                    outputFile = extractDirName+"/"+entry.getName();

                    // The folder that getDirectory derives from outputFile is created if it is
                    // missing. This covers archives that list files without separate directory
                    // entries.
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
                    // The streams are nulled after each entry so that, if a later entry throws,
                    // finally closes only the streams of the failing entry.
                    os = null;
                }
                entry = null;
            }

        }
        catch (FileNotFoundException fnfe) {
            // This catch must precede the IOException one because FileNotFoundException is its
            // subclass. Only the message is carried over.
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
                // Closing the ZipFile releases the archive. If it never opened, the null
                // dereference is absorbed by the empty catch.
                zipFile.close();
            } catch (Exception e) {}

            if (forceGC) {

                os = null;
                is = null;
                outputFile = null;
                entryDir = null;
                dirName = null;
                zipFile = null;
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
        // Appending the separator means the base /tmp/out matches /tmp/out/a.txt but not
        // /tmp/out2/a.txt, nor the base path itself.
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

        // The target is user.home, then "/.", then getFilename(archiveName). That directory is
        // wiped and refilled by the two-argument extract.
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
     *
     * @param archiveName
     * @return the entry names, or null if the archive could not be read
     */
    public List list(String archiveName) {
        // The list exists only once the zip has opened. A failure to open returns null, while an
        // empty zip returns an empty list.
        ArrayList entries = null;
        try (ZipFile zipfile = new ZipFile(archiveName)) {
            Enumeration e = zipfile.entries();

            entries = new ArrayList();
            while (e.hasMoreElements()) {
                // Names are added in the zip's entry order, and directory names keep their
                // trailing "/".
                entries.add(((ZipEntry) e.nextElement()).getName());
            }
        } catch (IOException e) {
            System.err.println("Error accessing: " + archiveName );
        }
        return entries;
    }


    /**
     * Updating is not supported; does nothing.
     *
     * @param archiveName
     * @param filename
     */
    public void update(String archiveName, String filename) {
    }


    /**
     * Whether an entry whose name contains fileName is listed in the archive.
     * @param fileName
     * @param archiveName
     * @return
     */
    public boolean isFileInArchieve(String fileName, String archiveName) {

        boolean found = false;
        List contents = list(archiveName);
        String name="";

        if (fileName != null && contents != null) {

            Iterator itr = contents.iterator();

            while(itr.hasNext() && !found) {
                name = (String) itr.next();
                // This is a plain substring match, so "Y" finds com/x/Y.class but also YZ.txt.
                // Unlike JarUtils, a dotted class name is not turned into a path.
                if (name != null && name.indexOf(fileName) >= 0) {
                    found = true;
                }
            }
        }

        return found;
    }

    /**
     * Returns "zip", the only extension this class reports.
     */
    public  String getExtension() {
        return FILEEXTENSION;
    }
}
