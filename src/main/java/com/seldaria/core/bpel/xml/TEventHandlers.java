package com.seldaria.core.bpel.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Event handlers
 * 
 * <p>
 * Java class for tEventHandlers complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="tEventHandlers">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tExtensibleElements">
 *       &lt;sequence>
 *         &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}onEvent" minOccurs="0" maxOccurs="unbounded"/>
 *         &lt;element name="onAlarm" type="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tOnAlarmEvent" minOccurs="0" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tEventHandlers", propOrder = { "onEvent", "onAlarm" })
public class TEventHandlers extends TExtensibleElements {

	// With no XmlElement, the element names default to the field names. propOrder puts onEvent
	// before onAlarm, as the schema orders them.
	protected List<TOnEvent> onEvent;
	protected List<TOnAlarmEvent> onAlarm;

	/**
	 * Gets the value of the onEvent property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot, and never null.
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link TOnEvent }
	 * 
	 */
	public List<TOnEvent> getOnEvent() {
		// Both getters create their list on the first call, so an eventHandlers element with no
		// handlers of a kind gives an empty list rather than null.
		if (onEvent == null) {
			onEvent = new ArrayList<TOnEvent>();
		}
		return this.onEvent;
	}

	/**
	 * Gets the value of the onAlarm property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot, and never null.
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link TOnAlarmEvent }
	 * 
	 */
	public List<TOnAlarmEvent> getOnAlarm() {
		if (onAlarm == null) {
			onAlarm = new ArrayList<TOnAlarmEvent>();
		}
		return this.onAlarm;
	}

}
