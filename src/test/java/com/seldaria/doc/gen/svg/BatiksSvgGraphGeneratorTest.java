/*
 * Draws bar, line, scatter and pie graphs from small value tables and checks the coordinates,
 * sizes and colours left in the generator's DOM against numbers worked out by hand. newGenerator
 * gives each test the same canvas, and the helpers gather elements by local name and parse their
 * attributes into numbers. The pie test also draws twice on one generator, showing a new drawing
 * replaces the old. The last test saves to disk, checks the SVG, JPEG and PNG written, and expects
 * a save into a missing folder to fail.
 */
package com.seldaria.doc.gen.svg;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seldaria.doc.gen.SvgGenerationException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Draws graphs through BatiksSvgGraphGenerator as TestGraphGeneration does, and checks what the
 * values put into the SVG. The plot area is 400 by 200: a 420 by 220 canvas less 10 on each side.
 */
public class BatiksSvgGraphGeneratorTest {

    /**
     * Two series of two values: the first series is 10 then 20, the second 40 then 5, so 40 is the
     * largest.
     */
    private static final double[][] VALUES = {{10, 20}, {40, 5}};

    /**
     * The fill or stroke colours expected for the first and second series.
     */
    private static final String FIRST_SERIES = "85,120,180";
    private static final String SECOND_SERIES = "23,119,25";

    static BatiksSvgGraphGenerator newGenerator() {
        BatiksSvgGraphGenerator generator = new BatiksSvgGraphGenerator();
        generator.setWidth(420);
        generator.setHeight(220);
        generator.setXleftMargin(10);
        generator.setYTopMargin(10);
        generator.setScaling(1.0);
        return generator;
    }

    static List<Element> elements(BatiksSvgGraphGenerator generator, String name) {
        // The "*" namespace matches the SVG elements by local name whatever namespace they carry;
        // nodes come back in document order.
        NodeList nodes = generator.getDomDocument().getElementsByTagNameNS("*", name);
        List<Element> found = new ArrayList<Element>();
        for (int i = 0; i < nodes.getLength(); i++) {
            found.add((Element) nodes.item(i));
        }
        return found;
    }

    /**
     * Parsed as doubles so "0" and "0.0" compare the same.
     */
    static double[] rect(Element e) {
        return new double[] {Double.parseDouble(e.getAttribute("x")), Double.parseDouble(e.getAttribute("y")),
            Double.parseDouble(e.getAttribute("width")), Double.parseDouble(e.getAttribute("height"))};
    }

    @Test
    public void verticalBarsRiseFromTheAxisScaledToTheLargestValue() {
        BatiksSvgGraphGenerator generator = newGenerator();
        generator.generateGraph(AbstractSvgGraphGenerator.BAR_GRAPH, VALUES);

        List<Element> bars = elements(generator, "rect");
        // One rect per value: 2 series times 2 values. The y of each bar is 200 less its height,
        // e.g. 10 gives height 50 and y 150.
        assertEquals(4, bars.size());
        // 40 is the largest value, so 5 units a value; bars are 400 / 4 - 1 = 99 wide, one band
        // of 200 a value index, the second series one bar to the right in each band.
        assertArrayEquals(new double[] {0, 150, 99, 50}, rect(bars.get(0)));
        assertArrayEquals(new double[] {200, 100, 99, 100}, rect(bars.get(1)));
        assertArrayEquals(new double[] {100, 0, 99, 200}, rect(bars.get(2)));
        assertArrayEquals(new double[] {300, 175, 99, 25}, rect(bars.get(3)));
        assertEquals("fill:rgb(" + FIRST_SERIES + ");", bars.get(0).getAttribute("style"));
        assertEquals("fill:rgb(" + SECOND_SERIES + ");", bars.get(3).getAttribute("style"));
    }

    @Test
    public void horizontalBarsRunFromTheAxisScaledToTheLargestValue() {
        BatiksSvgGraphGenerator generator = newGenerator();
        generator.setVertical(false);
        generator.generateGraph(AbstractSvgGraphGenerator.BAR_GRAPH, VALUES);

        List<Element> bars = elements(generator, "rect");
        // Bars run from x 0; width is value times 10, e.g. 40 gives 400, and the second series
        // sits 50 below the first in each band.
        assertEquals(4, bars.size());
        // 10 units a value across 400; bars are 200 / 4 - 1 = 49 high, one band of 100 a value.
        assertArrayEquals(new double[] {0, 0, 100, 49}, rect(bars.get(0)));
        assertArrayEquals(new double[] {0, 100, 200, 49}, rect(bars.get(1)));
        assertArrayEquals(new double[] {0, 50, 400, 49}, rect(bars.get(2)));
        assertArrayEquals(new double[] {0, 150, 50, 49}, rect(bars.get(3)));
        assertEquals("fill:rgb(" + SECOND_SERIES + ");", bars.get(2).getAttribute("style"));
    }

    @Test
    public void linesJoinTheOriginToEachScaledValue() {
        BatiksSvgGraphGenerator generator = newGenerator();
        generator.generateGraph(AbstractSvgGraphGenerator.LINE_GRAPH, VALUES);

        List<Element> lines = elements(generator, "polyline");
        assertEquals(2, lines.size());
        // Each line starts at the bottom-left origin, then one point every 200 across; y is 200
        // less value times 5, e.g. 20 gives 100. Line breaks inside points are removed before
        // comparing.
        assertEquals("0 200, 200.0 150.0, 400.0 100.0,", lines.get(0).getAttribute("points").replace("\n", ""));
        assertEquals("0 200, 200.0 0.0, 400.0 175.0,", lines.get(1).getAttribute("points").replace("\n", ""));
        assertTrue(lines.get(1).getAttribute("style").startsWith("stroke:rgb(" + SECOND_SERIES + ");"));
    }

    @Test
    public void scatterMarksEachValueWhereTheLineGraphPutsItsPoint() {
        BatiksSvgGraphGenerator generator = newGenerator();
        generator.generateGraph(AbstractSvgGraphGenerator.SCATTER_GRAPH, VALUES);

        List<Element> markers = elements(generator, "circle");
        assertEquals(4, markers.size());
        // The line graph's points without the origin: 10 gives (200,150), 20 (400,100), 40
        // (200,0), 5 (400,175).
        double[][] centres = {{200, 150}, {400, 100}, {200, 0}, {400, 175}};
        for (int i = 0; i < centres.length; i++) {
            assertArrayEquals(centres[i], new double[] {Double.parseDouble(markers.get(i).getAttribute("cx")),
                Double.parseDouble(markers.get(i).getAttribute("cy"))});
        }
        assertTrue(markers.get(2).getAttribute("style").startsWith("fill:rgb(" + SECOND_SERIES + ");"));
    }

    @Test
    public void pieSlicesShareTheCircleAsTheSeriesTotals() {
        BatiksSvgGraphGenerator generator = newGenerator();
        // Series totals 1, 1 and 2 out of 4 give a quarter, a quarter and a half of the circle.
        generator.generateGraph(AbstractSvgGraphGenerator.PIE_GRAPH, new double[][] {{1}, {0.5, 0.5}, {2}});

        List<Element> slices = elements(generator, "path");
        assertEquals(3, slices.size());
        // Centre (200,100), radius 100, clockwise from the top: a quarter, a quarter, then the
        // third series' half from the bottom back to the top.
        assertArrayEquals(new double[] {200, 100, 200, 0, 100, 100, 0, 0, 1, 300, 100}, slicePath(slices.get(0)), 1e-9);
        assertArrayEquals(new double[] {200, 100, 300, 100, 100, 100, 0, 0, 1, 200, 200}, slicePath(slices.get(1)), 1e-9);
        assertArrayEquals(new double[] {200, 100, 200, 200, 100, 100, 0, 0, 1, 200, 0}, slicePath(slices.get(2)), 1e-9);
        // The third series has its own colour after the two named above.
        assertTrue(slices.get(2).getAttribute("style").startsWith("fill:rgb(119,23,45);"));

        // A single series takes the whole circle; it is expected as one circle of radius 100, not
        // a path.
        generator.generateGraph(AbstractSvgGraphGenerator.PIE_GRAPH, new double[][] {{3, 4}});
        assertEquals(0, elements(generator, "path").size());
        assertEquals("100.0", elements(generator, "circle").get(0).getAttribute("r"));
    }

    static double[] slicePath(Element path) {
        // Command letters and commas become spaces, leaving only the numbers in path order;
        // lower-case commands would not be stripped.
        String[] parts = path.getAttribute("d").replaceAll("[MLAZ,]", " ").trim().split("\\s+");
        double[] numbers = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            numbers[i] = Double.parseDouble(parts[i]);
        }
        return numbers;
    }

    @Test
    public void saveWritesTheSvgAndEachImageSwitchedOn(@TempDir Path dir) throws Exception {
        BatiksSvgGraphGenerator generator = newGenerator();
        generator.setSaveDir(dir.toString());
        generator.setGraphName("Bars");
        // With 3D on, bar fills are expected to refer to a gradient, linearGradient1, not a plain
        // colour.
        generator.setThreeD(true);
        generator.setSavePng(true);
        generator.generateGraph(AbstractSvgGraphGenerator.BAR_GRAPH, VALUES);
        generator.save();

        String svg = Files.readString(dir.resolve("Bars.svg"));
        assertTrue(svg.contains("url(#linearGradient1)"));
        byte[] jpg = Files.readAllBytes(dir.resolve("Bars.jpg"));
        // A JPEG starts with the bytes FF D8; only the PNG switch is set here, yet a JPEG is
        // expected too.
        assertEquals((byte) 0xFF, jpg[0]);
        assertEquals((byte) 0xD8, jpg[1]);
        byte[] png = Files.readAllBytes(dir.resolve("Bars.png"));
        // A PNG's signature has "PNG" in bytes 1 to 3.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
        // Exactly these three files, so save writes nothing else to the folder.
        assertEquals(3, new File(dir.toString()).list().length);

        // A save into a folder that isn't there fails
        BatiksSvgGraphGenerator lost = newGenerator();
        lost.setSaveDir(dir.resolve("missing").toString());
        lost.generateGraph(AbstractSvgGraphGenerator.BAR_GRAPH, VALUES);
        // The missing folder is not created; save must raise SvgGenerationException instead.
        assertThrows(SvgGenerationException.class, () -> lost.save());
    }
}
