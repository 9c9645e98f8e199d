/**
 * Places this package's mapped XML elements in the BPEL executable-process namespace, with
 * namespace-qualified names.
 */
@XmlSchema(namespace = "http://docs.oasis-open.org/wsbpel/2.0/process/executable", elementFormDefault = XmlNsForm.QUALIFIED)
package com.seldaria.core.bpel.xml;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
