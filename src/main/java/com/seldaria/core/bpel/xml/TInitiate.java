package com.seldaria.core.bpel.xml;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Whether an activity initiates a correlation set
 * 
 * <p>
 * Java class for tInitiate simple type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;simpleType name="tInitiate">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="yes"/>
 *     &lt;enumeration value="join"/>
 *     &lt;enumeration value="no"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tInitiate")
@XmlEnum
public enum TInitiate {

	/**
	 * There are three values, not a boolean, with join as the third. The strings must match the
	 * document text exactly, in lowercase.
	 */
	@XmlEnumValue("yes")
	YES,
	@XmlEnumValue("join")
	JOIN,
	@XmlEnumValue("no")
	NO;

}
