package com.seldaria.core.bpel.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Direction of a correlated message
 * 
 * <p>
 * Java class for tPattern simple type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;simpleType name="tPattern">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="request"/>
 *     &lt;enumeration value="response"/>
 *     &lt;enumeration value="request-response"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tPattern")
@XmlEnum
public enum TPattern {

	/**
	 * Documents must use these exact strings. Renaming the constants does not change what is read.
	 */
	@XmlEnumValue("request")
	REQUEST,
	@XmlEnumValue("response")
	RESPONSE,
	/**
	 * Java names cannot hold a hyphen, hence the underscore. The XML value keeps the hyphen.
	 */
	@XmlEnumValue("request-response")
	REQUEST_RESPONSE;

}
