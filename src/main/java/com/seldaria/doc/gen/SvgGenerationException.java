package com.seldaria.doc.gen;

public class SvgGenerationException extends java.lang.Exception
{

    /**
     * Creates a new instance of
     * <code>SvgGenerationException</code> with the specified cause.
     * @param cause the cause.
     */
    public SvgGenerationException(Throwable cause)
    {
        // The detail message becomes the cause's toString(), or null when the cause is null.
        super(cause);
    }

    /**
     * Constructs an instance of
     * <code>SvgGenerationException</code> with the specified detail message and cause.
     * @param message the detail message.
     * @param cause the cause.
     */
    public SvgGenerationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructs an instance of
     * <code>SvgGenerationException</code> with the specified detail message.
     * @param msg the detail message.
     */
    public SvgGenerationException(String msg)
    {
        // The message is kept as given, with no cause attached.
        super(msg);
    }

    /**
     * Creates a new instance of
     * <code>SvgGenerationException</code> without detail message.
     */
    public SvgGenerationException()
    {
    }
}
