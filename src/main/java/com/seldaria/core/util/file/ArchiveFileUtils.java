/*
 * Contract shared by the archive helpers: build an archive from a directory, extract all entries
 * or a single entry, list entry names, test for a file by name and report the extension. JarUtils
 * and ZipUtils implement it, and the JAR subclasses inherit it.
 */
package com.seldaria.core.util.file;

import java.util.List;

public interface ArchiveFileUtils {

     public void extract(String archiveName, String dir) throws ArchiveExtractionException;

     public void extract(String archiveName) throws ArchiveExtractionException;

     public void extractEntry(String archiveName, String filename, String dir);

     public void extractEntry(String archiveName, String filename);

     public void archive(String archiveName, String dir) throws ArchiveBuildException;

     public List list(String archiveName);

     public void update(String archiveName, String filename);

     public boolean isFileInArchieve(String fileName, String archiveName);

     public  String getExtension();


}
