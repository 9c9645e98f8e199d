package com.seldaria.core.util.xml;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

/**
 * Reads XML documents into JAXB object trees. The context path names the package, or packages
 * separated by colons, whose ObjectFactory declares the document's root element; such a root is
 * returned as a JAXBElement. The methods declare no checked exception: a document that cannot be
 * read raises an IllegalArgumentException that carries the JAXB error.
 */
public class JAXBXMLFactory
{

    protected Logger logger = Logger.getLogger(JAXBXMLFactory.class.getCanonicalName());

    /**
     * Protected, so only subclasses create instances.
     */
    protected JAXBXMLFactory()
    {
    }

    public Object unmarshalXMLFromFile(File file, String contextPath)
    {
        try
        {
            return createUnmarshaller(contextPath).unmarshal(file);
        }
        catch (JAXBException ex)
        {
            // The file path goes into the message, so a failure names the file it came from.
            throw unmarshalFailure(file.getPath(), ex);
        }
    }

    public Object unmarshalXMLFromString(String xml, String contextPath)
    {
        try
        {
            // The text is read through a reader, so the encoding declared in the XML does not
            // apply.
            return createUnmarshaller(contextPath).unmarshal(new StreamSource(new StringReader(xml)));
        }
        catch (JAXBException ex)
        {
            throw unmarshalFailure("XML string", ex);
        }
    }

    public Object unmarshalXMLFromStream(InputStream xmlInputStream, String contextPath)
    {
        try
        {
            // This method never closes the stream; the caller owns it.
            return createUnmarshaller(contextPath).unmarshal(xmlInputStream);
        }
        catch (JAXBException ex)
        {
            throw unmarshalFailure("XML stream", ex);
        }
    }

    protected Unmarshaller createUnmarshaller(String contextPath) throws JAXBException
    {
        // No context is cached, so every call builds a new JAXBContext for the path.
        return JAXBContext.newInstance(contextPath).createUnmarshaller();
    }

    /**
     * Logs the failure and gives the exception to throw; a JAXB error often keeps its text in the
     * linked exception only.
     */
    private IllegalArgumentException unmarshalFailure(String source, JAXBException ex)
    {
        Throwable cause = ex.getLinkedException() != null ? ex.getLinkedException() : ex;
        String msg = "Failed to unmarshal " + source + " : " + cause.getMessage();
        logger.log(Level.SEVERE, msg);
        // The text comes from the linked exception when there is one, but the JAXBException itself
        // stays the cause.
        return new IllegalArgumentException(msg, ex);
    }
}
