/*
 * Supplies shared settings and SVG drawing helpers for concrete graph types built with the W3C
 * DOM. Every helper creates nodes through getDomDocument(), so the document, and the root for
 * addYAxisLabels, must be set before any drawing. Subclasses implement generateGraph and
 * addHeaderDefinitions and call the protected helpers for axes, dotted grid lines, labels and
 * paths. The helpers draw relative to a plot origin at (0,0), with y growing downward and the x
 * axis lying at y = height. Path ids come from a counter kept on the instance, so ids stay unique
 * only within one graph object.
 */
package com.seldaria.doc.gen.svg.graph;

import com.seldaria.doc.gen.svg.Colour;
import com.seldaria.doc.gen.svg.Coordinates;

import java.text.DecimalFormat;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Provide basic functionality for drawing graphs
 *
 *
 */
public abstract class AbstractGraph {

    /**
     * The margins serve as offsets for the axis headings and tick labels, which sit outside the
     * plot area at negative or beyond-height positions.
     */
    private int leftMargin = 10;
    private int topMargin = 10;
    private int rightMargin = 10;
    private int bottomMargin = 10;
    /**
     * One colour per row of valuesToPlot is expected; checkColourCount pads this array when it has
     * fewer entries.
     */
    private Colour[] rgb = new Colour[0];
    /**
     * Each row is one series of values; the row count decides how many colours are needed.
     */
    private double[][] valuesToPlot = new double[0][0];
    private int width = 800;
    private int height = 600;
    private Logger logger = Logger.getLogger(AbstractGraph.class.getCanonicalName());
    private Element root = null;
    private Document domDocument = null;
    private String svgNamespace = "http://www.w3.org/2000/svg";
    private boolean threeD = false;
    /**
     * Counter behind the generated "LineN" path ids; it only increases, so each auto id is used
     * once per instance.
     */
    private int lineCount = 0;
    private int horizontalLines = 10;
    private int verticalLines = 10;
    private String xAxisLabel = null;
    private String yAxisLabel = null;
    private boolean showValue = false;
    /**
     * Rows of labels read by addYAxisLabels; the longest row sets the label spacing.
     */
    private String[][] pointLabels = new String[0][0];
    /**
     * The pattern "#.###" prints at most three fraction digits and drops trailing zeros, so 2.50
     * shows as 2.5.
     */
    private DecimalFormat axisDecimalFormat = new DecimalFormat("#.###");
    private DecimalFormat valueDecimalFormat = new DecimalFormat("#.###");
    private String axisHeadingFontStyle = "fill:black; stroke:none; font-size:14px;"
            + "font-style:normal;font-variant:normal;"
            + "font-weight:bold;font-family:Arial;";
    private String axisLabelFontStyle = "fill:black; stroke:none; font-size:10px;"
            + "font-style:normal;font-variant:normal;"
            + "font-weight:bold;font-family:Arial;";

    public int getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public double[][] getValuesToPlot() {
        logger.log(Level.FINER, "Values : " + valuesToPlot);
        return valuesToPlot;
    }

    public void setValuesToPlot(double[][] valuesToPlot) {
        this.valuesToPlot = valuesToPlot;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Element getRoot() {
        return root;
    }

    public void setRoot(Element root) {
        this.root = root;
    }

    public Document getDomDocument() {
        return domDocument;
    }

    public void setDomDocument(Document domDocument) {
        this.domDocument = domDocument;
    }

    public String getSvgNamespace() {
        return svgNamespace;
    }

    public void setSvgNamespace(String svgNamespace) {
        this.svgNamespace = svgNamespace;
    }

    public boolean isThreeD() {
        return threeD;
    }

    public void setThreeD(boolean threeD) {
        this.threeD = threeD;
    }

    public Colour[] getRgb() {
        return rgb;
    }

    public void setRgb(Colour[] rgb) {
        this.rgb = rgb;
    }

    public int getHorizontalLines() {
        return horizontalLines;
    }

    public void setHorizontalLines(int horizontalLines) {
        this.horizontalLines = horizontalLines;
    }

    public int getVerticalLines() {
        return verticalLines;
    }

    public void setVerticalLines(int verticalLines) {
        this.verticalLines = verticalLines;
    }

    public String getXAxisLabel() {
        return xAxisLabel;
    }

    public void setXAxisLabel(String xAxisLabel) {
        this.xAxisLabel = xAxisLabel;
    }

    public String getYAxisLabel() {
        return yAxisLabel;
    }

    public void setYAxisLabel(String yAxisLabel) {
        this.yAxisLabel = yAxisLabel;
    }

    public boolean isShowValue() {
        return showValue;
    }

    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    public String[][] getPointLabels() {
        // A null set through setPointLabels is replaced here by an empty array, but addYAxisLabels
        // reads the field directly and does not pass through this check.
        if (pointLabels == null) {
            pointLabels = new String[0][0];
        }
        return pointLabels;
    }

    public void setPointLabels(String[][] pointLabel) {
        this.pointLabels = pointLabel;
    }

    public DecimalFormat getAxisDecimalFormat() {
        return axisDecimalFormat;
    }

    public void setAxisDecimalFormat(DecimalFormat decimalFormat) {
        this.axisDecimalFormat = decimalFormat;
    }

    public DecimalFormat getValueDecimalFormat() {
        return valueDecimalFormat;
    }

    public void setValueDecimalFormat(DecimalFormat valueDecimalFormat) {
        this.valueDecimalFormat = valueDecimalFormat;
    }

    public String getAxisHeadingFontStyle() {
        return axisHeadingFontStyle;
    }

    public void setAxisHeadingFontStyle(String axisHeadingFontStyle) {
        this.axisHeadingFontStyle = axisHeadingFontStyle;
    }

    public String getAxisLabelFontStyle() {
        return axisLabelFontStyle;
    }

    public void setAxisLabelFontStyle(String axisLabelFontStyle) {
        this.axisLabelFontStyle = axisLabelFontStyle;
    }

    public abstract void generateGraph(double[][] valuesToPlot);

    /**
     * Draws from the values stored through setValuesToPlot.
     */
    public void generateGraph() {
        generateGraph(getValuesToPlot());
    }

    public abstract void addHeaderDefinitions(Element e);

    protected void addAxes(Element e, int width, int height) {
        Element g = getDomDocument().createElementNS(getSvgNamespace(), "g");
        g.setAttribute("style", "stroke-width:5; stroke:black");

        // The x axis runs along y = height from x 0 to width, and the y axis along x = 0 from the
        // top to height. Passing null ids gives each path a generated id.
        Coordinates[] coords = new Coordinates[2];
        coords[0] = new Coordinates(0, height);
        coords[1] = new Coordinates(width, height);
        g.appendChild(getLineDefinition(coords, null));

        coords = new Coordinates[2];
        coords[0] = new Coordinates(0, 0);
        coords[1] = new Coordinates(0, height);
        g.appendChild(getLineDefinition(coords, null));

        if (getXAxisLabel() != null) {
            Element text = getDomDocument().createElementNS(getSvgNamespace(), "text");
            text.setAttribute("style", axisHeadingFontStyle);
            // Example: an 800x600 plot with margins of 10 puts the x heading at (400, 630) and the
            // y heading at (-50, -40), above and left of the origin.
            text.setAttribute("x", Long.toString(width / 2));
            text.setAttribute("y", Long.toString(height + bottomMargin * 3));
            Text textValue = getDomDocument().createTextNode(getXAxisLabel());
            text.appendChild(textValue);
            g.appendChild(text);
        }

        if (getYAxisLabel() != null) {
            Element text = getDomDocument().createElementNS(getSvgNamespace(), "text");
            text.setAttribute("style", axisHeadingFontStyle);
            text.setAttribute("x", Long.toString(leftMargin * -5));
            text.setAttribute("y", Long.toString(topMargin * -4));
            Text textValue = getDomDocument().createTextNode(getYAxisLabel());
            text.appendChild(textValue);
            g.appendChild(text);
        }
        e.appendChild(g);
    }

    protected void addDottedYAxisLines(Element e, double maxValue,
            int width, int height) {
        addDottedYAxisLines(e, maxValue, width, height, getHorizontalLines());
    }

    protected void addDottedYAxisLines(Element e, double maxValue,
            int width, int height, int count) {
        // A zero count or a null parent draws nothing; a zero count would otherwise divide by
        // zero.
        if (count != 0 && e != null) {
            Element g = getDomDocument().createElementNS(getSvgNamespace(), "g");
            g.setAttribute("style", "fill:none; stroke:#B0B0B0; stroke-width:2; stroke-dasharray:2 4;"
                    + "text-anchor:end; font-size:30");

            Coordinates[] coords = new Coordinates[2];
            // Example: maxValue 50, height 600, count 10 gives steps of 5 and 60; lines at y 0 to
            // 540 are labelled 50 down to 5. No grid line is drawn at y = height, where the x axis
            // lies, and integer division leaves any remainder of the height unused.
            double valInc = maxValue / count;
            int heightInc = height / count;

            int yTop = 0;
            for (int l = 0; l < count; l++) {
                coords[0] = new Coordinates(0, yTop);
                coords[1] = new Coordinates(width, yTop);
                g.appendChild(getLineDefinition(coords, null));
                yTop += heightInc;
            }

            yTop = 0;
            double value = maxValue;
            for (int l = 0; l < count; l++) {
                Element text = getDomDocument().createElementNS(getSvgNamespace(), "text");
                text.setAttribute("style", "fill:black; stroke:none");
                // Labels sit one left margin to the left of the y axis, in the same group as the
                // lines.
                text.setAttribute("x", Integer.toString(leftMargin * -1));
                text.setAttribute("y", Long.toString(yTop));
                Text textValue = getDomDocument().createTextNode(axisDecimalFormat.format(value));
                text.appendChild(textValue);
                g.appendChild(text);

                yTop += heightInc;
                value -= valInc;
            }
            e.appendChild(g);
        }
    }

    protected void addDottedXAxisLines(Element e, double maxValue,
            int width, int height) {
        addDottedXAxisLines(e, maxValue, width, height, getVerticalLines());
    }

    protected void addDottedXAxisLines(Element e, double maxValue,
            int width, int height, int count) {
        if (count != 0 && e != null) {
            Element g = getDomDocument().createElementNS(getSvgNamespace(), "g");
            g.setAttribute("style", "fill:none; stroke:#B0B0B0; stroke-width:2; stroke-dasharray:2 4;"
                    + "text-anchor:end; font-size:30");

            Coordinates[] coords = new Coordinates[2];
            // Example: maxValue 50, width 800, count 10 gives steps of 5 and 80; lines and labels
            // start one step in, at x 80 through 800, labelled 5 to 50, so nothing is drawn at x =
            // 0 over the y axis.
            double valInc = maxValue / count;
            int widthInc = width / count;

            int xLeft = widthInc;
            for (int l = 0; l < count; l++) {
                coords[0] = new Coordinates(xLeft, 0);
                coords[1] = new Coordinates(xLeft, height);
                g.appendChild(getLineDefinition(coords, null));
                xLeft += widthInc;
            }
            xLeft = widthInc;
            double value = valInc;
            for (int l = 0; l < count; l++) {
                Element text = getDomDocument().createElementNS(getSvgNamespace(), "text");
                text.setAttribute("style", "fill:black; stroke:none");
                text.setAttribute("x", Integer.toString(xLeft));
                // Tick values go one bottom margin plus 5 below the x axis.
                text.setAttribute("y", Long.toString(height + bottomMargin + 5));
                Text textValue = getDomDocument().createTextNode(axisDecimalFormat.format(value));
                text.appendChild(textValue);
                g.appendChild(text);
                xLeft += widthInc;
                value += valInc;
            }
            e.appendChild(g);
        }
    }

    protected void addYAxisLabels(Element e) {
        if (e != null) {
            try {
                // Labels are spread by the longest row: each row starts one bar slot lower, and
                // each label in a row moves down by the height divided by that longest row length.
                // The text nodes are appended to the graph root, while e is only checked for null.
                logger.log(Level.FINE, "Plotting : ", pointLabels);
                int maxValueCount = 0;
                for (int i = 0; i < pointLabels.length; i++) {
                    if (pointLabels[i].length > maxValueCount) {
                        maxValueCount = pointLabels[i].length;
                    }
                }
                logger.log(Level.FINE, "Max Value Count = " + maxValueCount);
                double yAxisScalingFactor = (double) getHeight() / maxValueCount;
                double barHeight = 0;
                double yPosition = 0;
                double barSpacing = 1;
                double xStart = 0;

                // With no labels, maxValueCount stays 0 and this integer division throws
                // ArithmeticException, which the catch below logs as a warning, so nothing is
                // drawn.
                barHeight = (getHeight() / (maxValueCount * pointLabels.length)) - barSpacing;
                for (int i = 0; i < pointLabels.length; i++) {
                    // Example: height 600, two rows of three labels: the scaling factor is 200 and
                    // the bar height is 100 - 1 = 99, so row 1 starts at y 100 and its labels sit
                    // at 149.5, 349.5 and 549.5.
                    yPosition = (double) i * (barHeight + barSpacing);
                    for (int j = 0; j < pointLabels[i].length; j++) {
                        Element text = getDomDocument().createElementNS(getSvgNamespace(), "text");
                        text.setAttribute("style", axisLabelFontStyle);
                        text.setAttribute("x", Double.toString(xStart - 7 * leftMargin));
                        text.setAttribute("y", Double.toString(yPosition + barHeight / 2.0));
                        Text textValue = getDomDocument().createTextNode(pointLabels[i][j]);
                        text.appendChild(textValue);

                        root.appendChild(text);
                        yPosition += yAxisScalingFactor;
                    }
                }
            } catch (Exception ex) {
                logger.log(Level.WARNING, ex.getMessage());
            }
        }
    }

    /**
     * Create a SVG lines path between the supplied Coordinates.
     *
     * @param coord array of coordinates
     * @param id id of path
     * @return the path element
     */
    protected Element getLineDefinition(Coordinates[] coord, String id) {
        // Builds an SVG path string with one move-to followed by line-to steps. Example: (0,600)
        // and (800,600) give "M 0,600 L 800,600". With fewer than two coordinates the path data
        // stays empty, and null entries after the first are skipped.
        Element path = getDomDocument().createElementNS(svgNamespace, "path");

        StringBuffer sbD = new StringBuffer();
        if (coord.length > 1) {
            sbD.append("M " + coord[0].getX() + "," + coord[0].getY());
            for (int i = 1; i < coord.length; i++) {
                if (coord[i] != null) {
                    sbD.append(" L " + coord[i].getX() + "," + coord[i].getY());
                }
            }
        }

        if (id == null) {
            // numbered in the order the paths are made, so each id is unique in the graph
            id = "Line" + (++lineCount);
        }
        path.setAttribute("d", sbD.toString());
        path.setAttribute("id", id);

        return path;
    }

    /**
     * Add additional colours if required.
     *
     */
    protected void checkColourCount() {
        // Keeps the colours already set and adds a random colour for each extra series. Example:
        // two colours and five rows add three random colours. Each channel is drawn from
        // nextInt(255), so it falls in 0 to 254, and a new Random gives different colours on each
        // run.
        int colourCnt = getValuesToPlot().length;
        if (colourCnt > getRgb().length) {
            Random random = new Random();
            int missingColours = colourCnt - getRgb().length;
            Colour[] newColours = new Colour[colourCnt];
            int i = 0;
            for (i = 0; i < getRgb().length; i++) {
                newColours[i] = getRgb()[i];
            }
            for (; i < colourCnt; i++) {
                int randomRed = random.nextInt(255);
                int randomGreen = random.nextInt(255);
                int randomBlue = random.nextInt(255);
                newColours[i] = new Colour(randomRed, randomGreen, randomBlue);

            }
            setRgb(newColours);
        }
    }
}
