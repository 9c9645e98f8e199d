/*
 * Uses JarUtils for all archive work unchanged and overrides getExtension so that it reports
 * "ear".
 */
package com.seldaria.core.util.file;

/**
 *
 *
 *Miscellaneous file system utilities.
 *
 *
 */
public class EarUtils
    extends JarUtils
    implements ArchiveFileUtils
{

    /**
     * This constant hides JarUtils.FILEEXTENSION, which is why getExtension below must also be
     * overridden to return it.
     */
    public static final String FILEEXTENSION = "ear";


     public String getExtension() {
         return FILEEXTENSION;
     }


}
