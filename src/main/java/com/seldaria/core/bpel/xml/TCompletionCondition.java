package com.seldaria.core.bpel.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Completion Condition
 * 
 * <p>
 * Java class for tCompletionCondition complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="tCompletionCondition">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tExtensibleElements">
 *       &lt;sequence>
 *         &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}branches" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCompletionCondition", propOrder = { "branches" })
public class TCompletionCondition extends TExtensibleElements {

	// Optional per the schema (minOccurs 0). The getter returns null when the document has no
	// branches child, and setting null removes it on output.
	protected TBranches branches;

	/**
	 * Gets the value of the branches property.
	 * 
	 * @return possible object is {@link TBranches }
	 * 
	 */
	public TBranches getBranches() {
		return branches;
	}

	/**
	 * Sets the value of the branches property.
	 * 
	 * @param value
	 *            allowed object is {@link TBranches }
	 * 
	 */
	public void setBranches(TBranches value) {
		this.branches = value;
	}

}
