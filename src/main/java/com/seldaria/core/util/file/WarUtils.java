/*
 * Uses JarUtils for all archive work unchanged and overrides getExtension so that it reports
 * "war".
 */
package com.seldaria.core.util.file;

/**
 *
 *
 *Miscellaneous file system utilities.
 *
 *
 */
public class WarUtils
    extends JarUtils
    implements ArchiveFileUtils
 {

    /**
     * This constant hides JarUtils.FILEEXTENSION, so getExtension is overridden to return it.
     */
    public static final String FILEEXTENSION = "war";

     public String getExtension() {
         return FILEEXTENSION;
     }

}
