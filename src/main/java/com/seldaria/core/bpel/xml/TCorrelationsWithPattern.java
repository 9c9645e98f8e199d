package com.seldaria.core.bpel.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Correlation with pattern
 * 
 * <p>
 * Java class for tCorrelationsWithPattern complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="tCorrelationsWithPattern">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tExtensibleElements">
 *       &lt;sequence>
 *         &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}correlation" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCorrelationsWithPattern", propOrder = { "correlation" })
public class TCorrelationsWithPattern extends TExtensibleElements {

	// Same element name "correlation" as TCorrelations, but entries bind to
	// TCorrelationWithPattern so the pattern attribute is kept. At least one entry is expected by
	// the schema.
	@XmlElement(required = true)
	protected List<TCorrelationWithPattern> correlation;

	/**
	 * Gets the value of the correlation property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the correlation property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCorrelation().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TCorrelationWithPattern }
	 * 
	 * 
	 */
	public List<TCorrelationWithPattern> getCorrelation() {
		// Created lazily and never null. An empty list is returned when no correlation children
		// were read.
		if (correlation == null) {
			correlation = new ArrayList<TCorrelationWithPattern>();
		}
		return this.correlation;
	}

}
