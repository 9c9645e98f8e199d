/*
 * Checked exception for an archive that cannot be read or unpacked; extract() carries over only
 * the underlying IOException's message.
 */
package com.seldaria.core.util.file;

public class ArchiveExtractionException extends Exception {
    /**
     * Default Constructor
     */
    public ArchiveExtractionException()
        {
            super();
        }

    /**
     * Constructor taking a string
     */
    public ArchiveExtractionException(String message)
        {
            super(message);
        }
}
