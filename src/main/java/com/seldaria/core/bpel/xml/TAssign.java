package com.seldaria.core.bpel.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Basic data manipulation
 * 
 * <p>
 * Java class for tAssign complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="tAssign">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tActivity">
 *       &lt;sequence>
 *         &lt;choice maxOccurs="unbounded">
 *           &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}extensionAssignOperation"/>
 *           &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}copy"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="validate" type="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tBoolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tAssign", propOrder = { "copyOrExtensionAssignOperation" })
public class TAssign extends TActivity {

	// One list holds both copy and extensionAssignOperation children, in document order, even when
	// the two kinds are interleaved. The element name chooses the Java class. Because the declared
	// type is TExtensibleElements, callers must use instanceof to tell TCopy from
	// TExtensionAssignOperation.
	@XmlElements( { @XmlElement(name = "extensionAssignOperation", type = TExtensionAssignOperation.class),
			@XmlElement(name = "copy", type = TCopy.class) })
	protected List<TExtensibleElements> copyOrExtensionAssignOperation;

	// Optional attribute; null here means it was absent from the XML.
	@XmlAttribute
	protected TBoolean validate;

	/**
	 * Gets the value of the copyOrExtensionAssignOperation property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the copyOrExtensionAssignOperation property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCopyOrExtensionAssignOperation().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TExtensionAssignOperation } {@link TCopy }
	 * 
	 * 
	 */
	public List<TExtensibleElements> getCopyOrExtensionAssignOperation() {
		// Created lazily and never returned as null; with no children it is an empty, live list.
		if (copyOrExtensionAssignOperation == null) {
			copyOrExtensionAssignOperation = new ArrayList<TExtensibleElements>();
		}
		return this.copyOrExtensionAssignOperation;
	}

	/**
	 * Gets the value of the validate property.
	 * 
	 * @return possible object is {@link TBoolean }
	 * 
	 */
	public TBoolean getValidate() {
		// An absent attribute reads as NO. The field stays null, though, so marshalling omits the
		// attribute; setValidate(null) therefore restores the default.
		if (validate == null) {
			return TBoolean.NO;
		} else {
			return validate;
		}
	}

	/**
	 * Sets the value of the validate property.
	 * 
	 * @param value
	 *            allowed object is {@link TBoolean }
	 * 
	 */
	public void setValidate(TBoolean value) {
		this.validate = value;
	}

}
