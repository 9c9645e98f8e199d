package com.seldaria.core.bpel.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Select one branch on a message or an alarm
 * 
 * <p>
 * Java class for tPick complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="tPick">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tActivity">
 *       &lt;sequence>
 *         &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}onMessage" maxOccurs="unbounded"/>
 *         &lt;element name="onAlarm" type="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tOnAlarmPick" minOccurs="0" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tPick", propOrder = { "onMessage", "onAlarm" })
public class TPick extends TActivity {

	// Required only in the schema. A pick with no onMessage still reads, and getOnMessage then
	// returns an empty list.
	@XmlElement(required = true)
	protected List<TOnMessage> onMessage;
	protected List<TOnAlarmPick> onAlarm;

	/**
	 * Gets the value of the onMessage property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot, and never null.
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link TOnMessage }
	 * 
	 */
	public List<TOnMessage> getOnMessage() {
		// Created on first call, so callers never get null. The same list comes back each time, so
		// additions through it change this pick.
		if (onMessage == null) {
			onMessage = new ArrayList<TOnMessage>();
		}
		return this.onMessage;
	}

	/**
	 * Gets the value of the onAlarm property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot, and never null.
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link TOnAlarmPick }
	 * 
	 */
	public List<TOnAlarmPick> getOnAlarm() {
		// Empty rather than null when the pick has no onAlarm, which the schema allows.
		if (onAlarm == null) {
			onAlarm = new ArrayList<TOnAlarmPick>();
		}
		return this.onAlarm;
	}

}
