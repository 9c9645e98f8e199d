package com.seldaria.core.bpel.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Yes or no
 * 
 * <p>
 * Java class for tBoolean simple type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;simpleType name="tBoolean">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="yes"/>
 *     &lt;enumeration value="no"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tBoolean")
@XmlEnum
public enum TBoolean {

	/**
	 * These strings must match the document text exactly, in lowercase; a spelling such as "Yes"
	 * matches no constant.
	 */
	@XmlEnumValue("yes")
	YES,
	@XmlEnumValue("no")
	NO;

}
