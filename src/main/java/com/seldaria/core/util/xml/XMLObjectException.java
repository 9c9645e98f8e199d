package com.seldaria.core.util.xml;

/**
 * Checked exception with no cause constructor, so any underlying error must be folded into the
 * message.
 */
public class XMLObjectException  extends java.lang.Exception  {

    /**
     * Creates a new exception with a null message.
     */
    public XMLObjectException()
    {
    }

    /**
     * Creates a new exception with the given detail message.
     *
     * @param message the detail message, which is saved for later retrieval from {@link java.lang.Throwable#getMessage()} method.
     */
    public XMLObjectException(String message)
    {
        super(message);
    }
}
