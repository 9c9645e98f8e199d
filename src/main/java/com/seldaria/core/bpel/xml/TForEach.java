package com.seldaria.core.bpel.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Repeat a scope for each counter value
 * 
 * <p>
 * Java class for tForEach complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="tForEach">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tActivity">
 *       &lt;sequence>
 *         &lt;element name="startCounterValue" type="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tExpression"/>
 *         &lt;element name="finalCounterValue" type="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tExpression"/>
 *         &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}completionCondition" minOccurs="0"/>
 *         &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}scope"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tForEach", propOrder = { "scope" })
public class TForEach extends TActivity {

	// Only scope is mapped; the counter values and completionCondition fall to the any list.
	// Unless a schema is set on the unmarshaller, required is not checked on reading, so a forEach
	// without a scope leaves this null.
	@XmlElement(required = true)
	protected TScope scope;

	/**
	 * Gets the value of the scope property.
	 * 
	 * @return possible object is {@link TScope }
	 * 
	 */
	public TScope getScope() {
		return scope;
	}

}
