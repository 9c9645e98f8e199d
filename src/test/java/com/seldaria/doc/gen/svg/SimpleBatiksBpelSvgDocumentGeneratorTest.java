/*
 * Tests that render BPEL activities into SVG with SimpleBatiksBpelSvgDocumentGenerator, given a
 * LayoutManager from SvgFactory. Each test sets layout options on the manager, attaches it to a
 * fresh generator and draws one of three inputs: a process file, a process string or a single
 * parsed activity. It then parses the SVG text back into a namespace-aware DOM. The test reads the
 * activityId of each group and the icon file names of the images with a given id, which show what
 * was drawn, how ids are indexed and which composites collapse. Two cases expect
 * SvgGenerationException when nothing can be drawn.
 */
package com.seldaria.doc.gen.svg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldaria.core.bpel.XMLObjectFactory;
import com.seldaria.core.bpel.xml.TActivity;
import com.seldaria.core.bpel.xml.TProcess;
import com.seldaria.doc.gen.SvgFactory;
import com.seldaria.doc.gen.SvgGenerationException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Draws BPEL processes with SimpleBatiksBpelSvgDocumentGenerator and a LayoutManager from
 * SvgFactory, joined as TestSvgGeneration joins them.
 */
public class SimpleBatiksBpelSvgDocumentGeneratorTest {

    /**
     * Relative paths resolve against the working directory, so the tests expect to run from the
     * project root.
     */
    static final String ICONS = "file://" + new File("src/main/resources/icons/alternative").getAbsolutePath();

    /**
     * The %s is filled with activity XML inside one sequence named Steps; single quotes keep the
     * Java string free of escapes.
     */
    static final String STEPS = "<process name='Steps' xmlns='http://docs.oasis-open.org/wsbpel/2.0/process/executable'>"
        + "<sequence name='Steps'>%s</sequence></process>";

    static SimpleBatiksBpelSvgDocumentGenerator newGenerator(LayoutManager layoutManager) {
        SimpleBatiksBpelSvgDocumentGenerator generator = new SimpleBatiksBpelSvgDocumentGenerator();
        generator.setLayoutManager(layoutManager);
        return generator;
    }

    /**
     * Namespace awareness is needed for getElementsByTagNameNS below to match SVG elements by
     * local name.
     */
    static Document parse(String svg) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)));
    }

    /** The activityId of every group that carries one, in document order. */
    static List<String> activityIds(Document svg) {
        List<String> ids = new ArrayList<String>();
        // The "*" wildcard matches g in any namespace, and the list comes back in document order,
        // so the ids keep drawing order.
        NodeList groups = svg.getElementsByTagNameNS("*", "g");
        for (int i = 0; i < groups.getLength(); i++) {
            Element g = (Element) groups.item(i);
            if (g.hasAttribute("activityId")) {
                ids.add(g.getAttribute("activityId"));
            }
        }
        return ids;
    }

    /** The icon file name of every image with that id. */
    static List<String> icons(Document svg, String id) {
        List<String> icons = new ArrayList<String>();
        NodeList images = svg.getElementsByTagNameNS("*", "image");
        for (int i = 0; i < images.getLength(); i++) {
            Element image = (Element) images.item(i);
            // getAttribute yields an empty string when id is absent, so images without an id never
            // match a named id.
            if (image.getAttribute("id").equals(id)) {
                String href = image.getAttribute("xlink:href");
                // Keeps the text after the last slash, e.g. ".../icons/alternative/scope.png"
                // gives "scope.png"; an href with no slash is kept whole, since -1 + 1 is 0.
                icons.add(href.substring(href.lastIndexOf('/') + 1));
            }
        }
        return icons;
    }

    @Test
    public void drawsAProcessFileAsSvgJpegAndPng(@TempDir Path dir) throws Exception {
        LayoutManager layoutManager = new SvgFactory().getLayoutManager();
        // Named composites are drawn closed, and their sequence names are shown.
        layoutManager.setCollapseComposites(true);
        layoutManager.setShowSequenceName(true);
        layoutManager.setIconSource(ICONS);
        AbstractBpelSvgDocumentGenerator generator = newGenerator(layoutManager);
        generator.setBpelFilename("src/test/resources/order-process.bpel");
        generator.setSvgFilename(dir.resolve("order.svg").toString());
        // The SVG must be generated before the two saves; the test then reads order.jpg and
        // order.png beside order.svg.
        generator.generateBPELSvg();
        generator.saveAsJpeg();
        generator.saveAsPng();

        Document svg = parse(Files.readString(dir.resolve("order.svg")));
        List<String> ids = activityIds(svg);
        // Ids are paths with the bpws prefix and lower-case element names, indexed only where
        // needed.
        String main = "/bpws:process/bpws:sequence/";
        for (String id : new String[] {main + "bpws:invoke[1]", main + "bpws:invoke[2]", main + "bpws:flow/bpws:invoke[2]",
            main + "bpws:scope/bpws:faulthandlers/bpws:catch/bpws:sequence/bpws:compensatescope",
            main + "bpws:scope/bpws:faulthandlers/bpws:catchall/bpws:compensate",
            main + "bpws:scope/bpws:compensationhandler/bpws:invoke",
            main + "bpws:scope/bpws:terminationhandler/bpws:empty",
            main + "bpws:scope/bpws:eventhandlers/bpws:onalarm/bpws:scope/bpws:throw",
            main + "bpws:if/bpws:else/bpws:throw", main + "bpws:pick/bpws:onalarm[1]/bpws:empty",
            main + "bpws:pick/bpws:onalarm[2]/bpws:exit", "/bpws:process/bpws:eventhandlers/bpws:onevent/bpws:scope/bpws:exit",
            "/bpws:process/bpws:faulthandlers/bpws:catchall/bpws:empty"}) {
            // The failure message prints every id found, to show what was drawn instead.
            assertTrue(ids.contains(id), id + " in " + ids);
        }
        // Every simple activity of the sample, and the collapsed scope Charge, gets its group.
        assertEquals(25, ids.size());
        // Named composites are collapsed, so the scope Charge shows the collapsed icon; the
        // unnamed scopes are drawn open.
        assertEquals(List.of("scope.png"), icons(svg, "Charge"));
        assertTrue(icons(svg, "Scope").contains("scope_start.png"));
        assertFalse(icons(svg, "Scope").contains("scope.png"));

        byte[] jpg = Files.readAllBytes(dir.resolve("order.jpg"));
        // Every JPEG stream begins with the start-of-image marker FF D8.
        assertEquals((byte) 0xFF, jpg[0]);
        assertEquals((byte) 0xD8, jpg[1]);
        byte[] png = Files.readAllBytes(dir.resolve("order.png"));
        // Bytes 1 to 3 of the PNG signature spell PNG; byte 0 is not ASCII.
        assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
    }

    @Test
    public void siblingsOfOneKindAreIndexedByTheirWholeStep() throws Exception {
        LayoutManager layoutManager = new SvgFactory().getLayoutManager();
        layoutManager.setHideAssigns(true);
        AbstractBpelSvgDocumentGenerator generator = newGenerator(layoutManager);
        // The two scopes, one unnamed and one named S, are siblings of one kind, as are the two
        // throws.
        generator.setBpelString(String.format(STEPS, "<compensateScope target='S'/><scope><empty/></scope>"
            + "<scope name='S'><empty/></scope><rethrow/><throw/><throw/><invoke name='Call'/>"
            + "<assign name='Set'><copy><from>1</from><to variable='v'/></copy></assign>"));
        generator.generateBPELSvg();

        String steps = "/bpws:process/bpws:sequence/";
        // A hidden assign is not drawn and gives its id to no other activity.
        assertEquals(List.of(steps + "bpws:compensatescope", steps + "bpws:scope[1]/bpws:empty",
            steps + "bpws:scope[2]/bpws:empty", steps + "bpws:rethrow", steps + "bpws:throw[1]", steps + "bpws:throw[2]",
            steps + "bpws:invoke"), activityIds(parse(generator.getSvgString())));
    }

    @Test
    public void aNamedSequenceIsCollapsedUnlessListedAsOpen() throws Exception {
        // The process is parsed first so that its sequence alone can be passed to the generator.
        TProcess process = XMLObjectFactory.getInstance().unmarshalBpelFile(
            String.format(STEPS, "<empty name='First'/><empty name='Second'/>"));
        LayoutManager layoutManager = new SvgFactory().getLayoutManager();
        layoutManager.setCollapseComposites(true);
        SimpleBatiksBpelSvgDocumentGenerator generator = newGenerator(layoutManager);
        generator.generateBPELSvg(process.getSequence());
        Document collapsed = parse(generator.getSvgString());
        // Drawing only the sequence makes it the root, whose id is the sequence name.
        assertEquals("Steps", collapsed.getDocumentElement().getAttribute("id"));
        // Collapsed, the sequence shows one icon of its own and none for its children.
        assertEquals(1, icons(collapsed, "Steps").size());
        assertEquals(0, icons(collapsed, "First").size());

        Properties open = new Properties();
        open.setProperty("Steps", "open");
        // Properties map a composite's name to "open", which exempts it from collapsing.
        layoutManager.setOpenCompositeActivitiesProperties(open);
        // The same layout manager, now holding the open list, is given to a fresh generator.
        generator = newGenerator(layoutManager);
        generator.generateBPELSvg(process.getSequence());
        Document opened = parse(generator.getSvgString());
        // Opened, each child empty is drawn with its own icon.
        assertEquals(1, icons(opened, "First").size());
        assertEquals(1, icons(opened, "Second").size());
    }

    @Test
    public void generatingWithNothingToDrawFails() throws Exception {
        LayoutManager layoutManager = new SvgFactory().getLayoutManager();
        SimpleBatiksBpelSvgDocumentGenerator generator = newGenerator(layoutManager);
        // No file, string or activity was set, so there is nothing to draw.
        assertThrows(SvgGenerationException.class, () -> generator.generateBPELSvg());

        // An assign drawn alone while assigns are hidden
        layoutManager.setHideAssigns(true);
        TProcess process = XMLObjectFactory.getInstance().unmarshalBpelFile(
            String.format(STEPS, "<assign name='Set'><copy><from>1</from><to variable='v'/></copy></assign>"));
        // The assign is the only activity in the sequence, and it is passed as the whole drawing.
        TActivity assign = (TActivity) process.getSequence().getActivity().get(0);
        assertThrows(SvgGenerationException.class, () -> generator.generateBPELSvg(assign));
    }
}
