package com.seldaria.core.bpel.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Branches condition
 * 
 * <p>
 * Java class for tBranches complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="tBranches">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tExpression">
 *       &lt;attribute name="successfulBranchesOnly" type="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tBoolean" default="no" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tBranches")
public class TBranches extends TExpression {

	/**
	 * Schema default is "no"; the field stays null when the attribute is absent, so it is not
	 * written back out.
	 */
	@XmlAttribute
	protected TBoolean successfulBranchesOnly;

	/**
	 * Gets the value of the successfulBranchesOnly property.
	 * 
	 * @return possible object is {@link TBoolean }
	 * 
	 */
	public TBoolean getSuccessfulBranchesOnly() {
		// Returns NO for a missing attribute, so callers never see null from this getter.
		if (successfulBranchesOnly == null) {
			return TBoolean.NO;
		} else {
			return successfulBranchesOnly;
		}
	}

	/**
	 * Sets the value of the successfulBranchesOnly property.
	 * 
	 * @param value
	 *            allowed object is {@link TBoolean }
	 * 
	 */
	public void setSuccessfulBranchesOnly(TBoolean value) {
		this.successfulBranchesOnly = value;
	}

}
