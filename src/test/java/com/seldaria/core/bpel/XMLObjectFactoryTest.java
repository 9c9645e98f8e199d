/*
 * Reads one BPEL sample through the file, String and stream forms of unmarshalBpelFile and runs
 * the same checks on each TProcess it returns. checkOrderProcess walks the tree from the process's
 * name and handlers down through the main sequence, then into one scope, one if and one pick found
 * by their place in that sequence. The second test expects both a missing file and malformed text
 * to end in an IllegalArgumentException, not a checked exception.
 */
package com.seldaria.core.bpel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldaria.core.bpel.xml.TActivity;
import com.seldaria.core.bpel.xml.TAssign;
import com.seldaria.core.bpel.xml.TCatch;
import com.seldaria.core.bpel.xml.TCompensate;
import com.seldaria.core.bpel.xml.TCopy;
import com.seldaria.core.bpel.xml.TEmpty;
import com.seldaria.core.bpel.xml.TExit;
import com.seldaria.core.bpel.xml.TIf;
import com.seldaria.core.bpel.xml.TOnAlarmEvent;
import com.seldaria.core.bpel.xml.TPick;
import com.seldaria.core.bpel.xml.TProcess;
import com.seldaria.core.bpel.xml.TScope;
import com.seldaria.core.bpel.xml.TSequence;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;

/**
 * Reads the order process sample into the TProcess tree.
 */
public class XMLObjectFactoryTest {

    static final File SAMPLE = new File("src/test/resources/order-process.bpel");

    @Test
    public void readsAProcessFromAFileAStringAndAStream() throws Exception {
        // One shared instance serves all three reads, so it must not keep anything from one
        // document that changes the next.
        XMLObjectFactory factory = XMLObjectFactory.getInstance();
        checkOrderProcess(factory.unmarshalBpelFile(SAMPLE));
        // Files.readString hands over the document's text, so this call takes the String as the
        // XML itself, not as a path.
        checkOrderProcess(factory.unmarshalBpelFile(Files.readString(SAMPLE.toPath())));
        // Try-with-resources closes the stream after the read; the factory is not relied on to
        // close it.
        try (InputStream in = new FileInputStream(SAMPLE)) {
            checkOrderProcess(factory.unmarshalBpelFile(in));
        }
    }

    private void checkOrderProcess(TProcess process) {
        assertEquals("OrderProcess", process.getName());
        // The documentation's content list can hold text nodes; trim drops the line breaks around
        // the text in the sample.
        assertEquals("Takes an order, charges it and ships it.",
            process.getDocumentation().get(0).getContent().get(0).toString().trim());
        assertInstanceOf(TEmpty.class, process.getFaultHandlers().getCatchAll().getEmpty());
        assertInstanceOf(TExit.class, process.getEventHandlers().getOnEvent().get(0).getScope().getExit());

        // One name per child of the main sequence, in document order; the null at index 3 is the
        // scope, which has no name attribute.
        assertEquals(Arrays.asList("ReceiveOrder", "PrepareCharge", "CheckOrder", null, "CheckAmount", "Ship", "Retry",
            "Poll", "EachItem", "AwaitConfirm", "Archive", "Report"), names(process.getSequence()));
        List<Object> main = process.getSequence().getActivity();
        // Index 1 is PrepareCharge; its first copy-or-extension operation must come out as a
        // TCopy.
        assertInstanceOf(TCopy.class, ((TAssign) main.get(1)).getCopyOrExtensionAssignOperation().get(0));

        TScope payment = (TScope) main.get(3);
        // Compared with no trim, so this documentation's text must carry no surrounding whitespace
        // in the sample.
        assertEquals("Charges the customer.", payment.getDocumentation().get(0).getContent().get(0));
        TCatch declined = payment.getFaultHandlers().getCatch().get(0);
        // QName equality takes the namespace URI and local part only, so the prefix used in the
        // sample does not matter.
        assertEquals(new QName("http://example.com/order", "declined"), declined.getFaultName());
        assertEquals(List.of("UndoCharge", "PassOn"), names(declined.getSequence()));
        assertInstanceOf(TCompensate.class, payment.getFaultHandlers().getCatchAll().getCompensate());
        assertEquals("Refund", payment.getCompensationHandler().getInvoke().getName());
        assertEquals("NothingToStop", payment.getTerminationHandler().getEmpty().getName());
        TOnAlarmEvent timeout = payment.getEventHandlers().getOnAlarm().get(0);
        assertEquals("TimedOut", timeout.getScope().getThrow().getName());
        assertEquals("ChargeCard", payment.getScope().getInvoke().getName());

        TIf check = (TIf) main.get(4);
        assertEquals("Small", check.getEmpty().getName());
        assertEquals("Hold", check.getElseif().get(0).getWait().getName());
        assertEquals("TooLarge", check.getElse().getThrow().getName());
        // Each branch fills just one activity getter; the others, such as scope here, stay null.
        assertNull(check.getScope());

        TPick pick = (TPick) main.get(9);
        assertEquals("Confirmed", pick.getOnMessage().get(0).getReply().getName());
        // The pick's two onAlarm branches must keep document order: GiveUp first, Expire second.
        assertEquals(2, pick.getOnAlarm().size());
        assertEquals("GiveUp", pick.getOnAlarm().get(0).getEmpty().getName());
        assertEquals("Expire", pick.getOnAlarm().get(1).getExit().getName());
    }

    private static List<String> names(TSequence sequence) {
        List<String> names = new ArrayList<String>();
        for (Object activity : sequence.getActivity()) {
            // The cast holds only while every child of a sequence is a TActivity; any other object
            // would raise ClassCastException.
            names.add(((TActivity) activity).getName());
        }
        return names;
    }

    @Test
    public void aDocumentThatCannotBeReadRaisesIllegalArgumentException() {
        IllegalArgumentException missing = assertThrows(IllegalArgumentException.class,
            () -> XMLObjectFactory.getInstance().unmarshalBpelFile(new File("src/test/resources/absent.bpel")));
        // The message has to name the file that failed, so the path must go into it.
        assertTrue(missing.getMessage().contains("absent.bpel"));
        IllegalArgumentException malformed = assertThrows(IllegalArgumentException.class,
            () -> XMLObjectFactory.getInstance().unmarshalBpelFile("<process"));
        // The cause must be the JAXBException itself, even when its message text comes from a
        // linked exception.
        assertInstanceOf(JAXBException.class, malformed.getCause());
    }
}
