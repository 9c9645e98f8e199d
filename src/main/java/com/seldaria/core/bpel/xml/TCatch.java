package com.seldaria.core.bpel.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * Fault handler
 * 
 * <p>
 * Java class for tCatch complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="tCatch">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tActivityContainer">
 *       &lt;attribute name="faultName" type="{http://www.w3.org/2001/XMLSchema}QName" />
 *       &lt;attribute name="faultVariable" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="faultMessageType" type="{http://www.w3.org/2001/XMLSchema}QName" />
 *       &lt;attribute name="faultElement" type="{http://www.w3.org/2001/XMLSchema}QName" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCatch")
public class TCatch extends TActivityContainer {

	/**
	 * Optional fault selectors; each getter returns null when its attribute is absent. A QName
	 * attribute keeps its namespace URI, resolved from the prefix in scope in the source document,
	 * not the prefix text itself.
	 */
	@XmlAttribute
	protected QName faultName;
	/**
	 * CollapsedStringAdapter trims the value and collapses inner whitespace when reading. For
	 * example, " err  Var " becomes "err Var".
	 */
	@XmlAttribute
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String faultVariable;
	@XmlAttribute
	protected QName faultMessageType;
	@XmlAttribute
	protected QName faultElement;

	/**
	 * Gets the value of the faultName property.
	 * 
	 * @return possible object is {@link QName }
	 * 
	 */
	public QName getFaultName() {
		// Null when the catch has no faultName attribute.
		return faultName;
	}

	/**
	 * Sets the value of the faultName property.
	 * 
	 * @param value
	 *            allowed object is {@link QName }
	 * 
	 */
	public void setFaultName(QName value) {
		this.faultName = value;
	}

	/**
	 * Gets the value of the faultVariable property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFaultVariable() {
		// Holds the already collapsed string, or null when the attribute is absent.
		return faultVariable;
	}

	/**
	 * Sets the value of the faultVariable property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFaultVariable(String value) {
		this.faultVariable = value;
	}

	/**
	 * Gets the value of the faultMessageType property.
	 * 
	 * @return possible object is {@link QName }
	 * 
	 */
	public QName getFaultMessageType() {
		return faultMessageType;
	}

	/**
	 * Sets the value of the faultMessageType property.
	 * 
	 * @param value
	 *            allowed object is {@link QName }
	 * 
	 */
	public void setFaultMessageType(QName value) {
		this.faultMessageType = value;
	}

	/**
	 * Gets the value of the faultElement property.
	 * 
	 * @return possible object is {@link QName }
	 * 
	 */
	public QName getFaultElement() {
		return faultElement;
	}

	/**
	 * Sets the value of the faultElement property.
	 * 
	 * @param value
	 *            allowed object is {@link QName }
	 * 
	 */
	public void setFaultElement(QName value) {
		this.faultElement = value;
	}

}
