/*
 * Parses BPEL process XML from a file, a string or a stream into a TProcess tree, using the
 * unmarshal helpers inherited from JAXBXMLFactory. Each overload passes the TProcess package name
 * as the JAXB context path, then unwraps the returned JAXBElement. Callers share one lazily
 * created instance.
 */
package com.seldaria.core.bpel;

import com.seldaria.core.bpel.xml.TProcess;
import com.seldaria.core.util.xml.JAXBXMLFactory;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import javax.xml.bind.JAXBElement;

public class XMLObjectFactory extends JAXBXMLFactory {

	protected XMLObjectFactory() {
		super();
	}

	/**
	 * Synchronizing on the class means concurrent first calls still create only one instance.
	 */
	public static synchronized XMLObjectFactory getInstance(){
		if(instance == null){
			instance = new XMLObjectFactory();
		}
		return instance;
	}
	
	public static synchronized XMLObjectFactory getXMLObjectFactory() {
		return getInstance();
	}
	
	/**
	 * Returns the shared instance, not a fresh one.
	 */
	public static synchronized XMLObjectFactory newXMLObjectFactory() {
		return getInstance();
	}
	
	private static XMLObjectFactory instance = null;
	@SuppressWarnings("unused")
	private Logger logger = Logger.getLogger( XMLObjectFactory.class.getCanonicalName() );
	
	public TProcess unmarshalBpelFile( File bpelFile ){		
	
		TProcess bpel = null;
		// The result must be a JAXBElement wrapping a TProcess; any other root type fails the cast
		// with ClassCastException.
		JAXBElement element = (JAXBElement) this.unmarshalXMLFromFile( bpelFile, TProcess.class.getPackage().getName() );
		bpel = (TProcess) element.getValue();
	
		return bpel;
	}
	
	public TProcess unmarshalBpelFile( String bpelString ){		
	
		TProcess bpel = null;
		JAXBElement element = (JAXBElement) this.unmarshalXMLFromString( bpelString, TProcess.class.getPackage().getName() );
		bpel = (TProcess) element.getValue();
	
		return bpel;
	}
	
	public TProcess unmarshalBpelFile( InputStream xmlInputStream ){		
		
		TProcess bpel = null;
		JAXBElement element = (JAXBElement) this.unmarshalXMLFromStream( xmlInputStream, TProcess.class.getPackage().getName() );
		bpel = (TProcess) element.getValue();
	
		return bpel;
	}
}
