package com.seldaria.core.bpel.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Correlation usage with pattern
 * 
 * <p>
 * Java class for tCorrelationWithPattern complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="tCorrelationWithPattern">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tCorrelation">
 *       &lt;attribute name="pattern" type="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tPattern" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCorrelationWithPattern")
public class TCorrelationWithPattern extends TCorrelation {

	/**
	 * Optional attribute with no default applied. The getter returns null when the attribute is
	 * absent, and setting null omits it on output.
	 */
	@XmlAttribute
	protected TPattern pattern;

	/**
	 * Gets the value of the pattern property.
	 * 
	 * @return possible object is {@link TPattern }
	 * 
	 */
	public TPattern getPattern() {
		return pattern;
	}

	/**
	 * Sets the value of the pattern property.
	 * 
	 * @param value
	 *            allowed object is {@link TPattern }
	 * 
	 */
	public void setPattern(TPattern value) {
		this.pattern = value;
	}

}
