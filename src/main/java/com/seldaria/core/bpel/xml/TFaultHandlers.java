package com.seldaria.core.bpel.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fault handlers
 * 
 * <p>
 * Java class for tFaultHandlers complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="tFaultHandlers">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tExtensibleElements">
 *       &lt;sequence>
 *         &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}catch" minOccurs="0" maxOccurs="unbounded"/>
 *         &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}catchAll" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tFaultHandlers", propOrder = { "_catch", "catchAll" })
public class TFaultHandlers extends TExtensibleElements {

	// "catch" is a Java keyword, so the field is named _catch and mapped back to the element.
	@XmlElement(name = "catch")
	protected List<TCatch> _catch;
	// The catchAll is a plain activity container.
	protected TActivityContainer catchAll;

	/**
	 * Gets the value of the catch property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot, and never null.
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link TCatch }
	 * 
	 */
	public List<TCatch> getCatch() {
		// Created on the first call, so a faultHandlers element with no catch gives an empty list.
		if (_catch == null) {
			_catch = new ArrayList<TCatch>();
		}
		return this._catch;
	}

	/**
	 * Gets the value of the catchAll property.
	 * 
	 * @return possible object is {@link TActivityContainer }
	 * 
	 */
	public TActivityContainer getCatchAll() {
		// Null when there is no catchAll. The schema allows at most one, so this is a single field
		// rather than a list.
		return catchAll;
	}

}
