/*
 * Checked exception for an archive that cannot be written; archive() wraps only the underlying
 * IOException's message in it.
 */
package com.seldaria.core.util.file;

public class ArchiveBuildException extends Exception {
    /**
     * Default Constructor
     */
    public ArchiveBuildException()
        {
            super();
        }

    /**
     * Constructor taking a string
     */
    public ArchiveBuildException(String message)
        {
            super(message);
        }
}
