package com.seldaria.core.bpel.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of every element that can carry documentation and extension elements
 * 
 * <p>
 * Java class for tExtensibleElements complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="tExtensibleElements">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}documentation" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;any processContents='lax' namespace='##other' maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tExtensibleElements", propOrder = { "documentation", "any" })
public class TExtensibleElements {

	// Named by its field, like every child without an XmlElement. propOrder keeps documentation
	// ahead of the any list, matching the schema sequence.
	protected List<TDocumentation> documentation;
	// Every child element that no property of the subclass maps lands here, in document order,
	// as a DOM element.
	@XmlAnyElement(lax = true)
	protected List<Object> any;

	/**
	 * Gets the value of the documentation property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot, and never null.
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link TDocumentation }
	 * 
	 */
	public List<TDocumentation> getDocumentation() {
		if (documentation == null) {
			documentation = new ArrayList<TDocumentation>();
		}
		return this.documentation;
	}

	/**
	 * Gets the value of the any property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot, and never null.
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Object }
	 * {@link org.w3c.dom.Element }
	 * 
	 */
	public List<Object> getAny() {
		// Subclasses such as TCopy and TExtensionAssignOperation map no child of their own, so
		// their children are found here. With lax, an element whose name the context knows is
		// unmarshalled to its class instead of being kept as a DOM element.
		if (any == null) {
			any = new ArrayList<Object>();
		}
		return this.any;
	}

}
