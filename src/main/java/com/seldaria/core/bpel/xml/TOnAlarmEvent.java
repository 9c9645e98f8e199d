package com.seldaria.core.bpel.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Alarm event handler
 * 
 * <p>
 * Java class for tOnAlarmEvent complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="tOnAlarmEvent">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tExtensibleElements">
 *       &lt;sequence>
 *         &lt;choice>
 *           &lt;element name="for" type="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tDuration-expr"/>
 *           &lt;element name="until" type="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tDeadline-expr"/>
 *         &lt;/choice>
 *         &lt;element name="repeatEvery" type="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tDuration-expr" minOccurs="0"/>
 *         &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}scope"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tOnAlarmEvent", propOrder = { "scope" })
public class TOnAlarmEvent extends TExtensibleElements {

	// Only the scope is mapped; the for, until and repeatEvery children fall to the inherited any
	// list. Unless a schema is set on the unmarshaller, required is not checked on reading, so a
	// missing scope leaves this null.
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
