package com.seldaria.core.util.xml;

/**
 * An Exception thrown when unmarshalling XML.
 */
public class UnmarshallException extends java.lang.Exception
{

    /**
     * Creates a new exception with a null message.
     */
    public UnmarshallException()
    {
    }

    /**
     * Creates a new exception with the given detail message.
     *
     * @param message the detail message, which is saved for later retrieval from {@link java.lang.Throwable#getMessage()} method.
     */
    public UnmarshallException(String message)
    {
        // The message is kept as given, so a null message leaves getMessage() returning null.
        super(message);
    }
}
