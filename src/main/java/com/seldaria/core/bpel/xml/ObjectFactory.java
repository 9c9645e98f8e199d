package com.seldaria.core.bpel.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Declares the root element of a WS-BPEL 2.0 executable process, so that a JAXB context made
 * from this package reads a process document as a JAXBElement holding a TProcess.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Keep this namespace and local name equal to those in the XmlElementDecl below, or the
	 * element created here and the one declared for reading disagree.
	 */
	private final static QName _Process_QNAME = new QName(
			"http://docs.oasis-open.org/wsbpel/2.0/process/executable", "process");

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TProcess }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://docs.oasis-open.org/wsbpel/2.0/process/executable", name = "process")
	public JAXBElement<TProcess> createProcess(TProcess value) {
		// The scope argument is null, so the process element is declared global and may appear as
		// the document root.
		return new JAXBElement<TProcess>(_Process_QNAME, TProcess.class, null, value);
	}

}
