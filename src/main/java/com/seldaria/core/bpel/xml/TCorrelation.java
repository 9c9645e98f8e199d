package com.seldaria.core.bpel.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Correlation usage
 * 
 * <p>
 * Java class for tCorrelation complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="tCorrelation">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tExtensibleElements">
 *       &lt;attribute name="set" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="initiate" type="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tInitiate" default="no" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCorrelation")
@XmlSeeAlso( { TCorrelationWithPattern.class })
public class TCorrelation extends TExtensibleElements {

	// Marked required in the schema, but the getter applies no default, so an object built in code
	// or read from invalid XML can return null. Surrounding whitespace is collapsed when the value
	// is read.
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String set;
	// Null means absent; the schema default "no" is applied only by getInitiate.
	@XmlAttribute
	protected TInitiate initiate;

	/**
	 * Gets the value of the set property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSet() {
		return set;
	}

	/**
	 * Sets the value of the set property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSet(String value) {
		this.set = value;
	}

	/**
	 * Gets the value of the initiate property.
	 * 
	 * @return possible object is {@link TInitiate }
	 * 
	 */
	public TInitiate getInitiate() {
		// A missing attribute reads as NO. The field stays null, so that default is not written
		// out when marshalled.
		if (initiate == null) {
			return TInitiate.NO;
		} else {
			return initiate;
		}
	}

	/**
	 * Sets the value of the initiate property.
	 * 
	 * @param value
	 *            allowed object is {@link TInitiate }
	 * 
	 */
	public void setInitiate(TInitiate value) {
		this.initiate = value;
	}

}
