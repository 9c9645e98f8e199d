package com.seldaria.core.bpel.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Run activities concurrently
 * 
 * <p>
 * Java class for tFlow complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="tFlow">
 *   &lt;complexContent>
 *     &lt;extension base="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}tActivity">
 *       &lt;sequence>
 *         &lt;element ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}links" minOccurs="0"/>
 *         &lt;group ref="{http://docs.oasis-open.org/wsbpel/2.0/process/executable}activity" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tFlow", propOrder = { "activity" })
public class TFlow extends TActivity {

	// One list holds the child activities in document order; the element name chooses the Java
	// class, each a TActivity.
	@XmlElements( {
			// The mapping goes by element name alone: a child named here becomes that class, in
			// document order. A child not listed, such as links or an extensionActivity, is not
			// put in this list; it falls to the inherited any list.
			@XmlElement(name = "assign", type = TAssign.class),
			@XmlElement(name = "compensate", type = TCompensate.class),
			@XmlElement(name = "compensateScope", type = TCompensateScope.class),
			@XmlElement(name = "empty", type = TEmpty.class),
			@XmlElement(name = "exit", type = TExit.class),
			@XmlElement(name = "flow", type = TFlow.class),
			@XmlElement(name = "forEach", type = TForEach.class),
			@XmlElement(name = "if", type = TIf.class),
			@XmlElement(name = "invoke", type = TInvoke.class),
			@XmlElement(name = "pick", type = TPick.class),
			@XmlElement(name = "receive", type = TReceive.class),
			@XmlElement(name = "repeatUntil", type = TRepeatUntil.class),
			@XmlElement(name = "reply", type = TReply.class),
			@XmlElement(name = "rethrow", type = TRethrow.class),
			@XmlElement(name = "scope", type = TScope.class),
			@XmlElement(name = "sequence", type = TSequence.class),
			@XmlElement(name = "throw", type = TThrow.class),
			@XmlElement(name = "validate", type = TValidate.class),
			@XmlElement(name = "wait", type = TWait.class),
			@XmlElement(name = "while", type = TWhile.class) })
	protected List<Object> activity;

	/**
	 * Gets the value of the activity property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot, and never null.
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list: each a
	 * TActivity, of the kinds named in the XmlElements above
	 * 
	 */
	public List<Object> getActivity() {
		// An empty list comes back when the document holds no listed activity, even though the
		// schema asks for at least one.
		if (activity == null) {
			activity = new ArrayList<Object>();
		}
		return this.activity;
	}

}
