package com.seldaria.core.bpel.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Correlation sets
 * 
 * <p>
 * Java class for tCorrelationSets complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="tCorrelationSets">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tExtensibleElements">
 *       &lt;sequence>
 *         &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}correlationSet" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCorrelationSets", propOrder = { "correlationSet" })
public class TCorrelationSets extends TExtensibleElements {

	// The schema requires at least one correlationSet child, but the list type itself does not
	// enforce a minimum.
	@XmlElement(required = true)
	protected List<TCorrelationSet> correlationSet;

	/**
	 * Gets the value of the correlationSet property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the correlationSet property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCorrelationSet().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TCorrelationSet }
	 * 
	 * 
	 */
	public List<TCorrelationSet> getCorrelationSet() {
		// Created lazily and never null. An empty list is returned when no correlationSet children
		// were read, and additions go straight into this object.
		if (correlationSet == null) {
			correlationSet = new ArrayList<TCorrelationSet>();
		}
		return this.correlationSet;
	}

}
