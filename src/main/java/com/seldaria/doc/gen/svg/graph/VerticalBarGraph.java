package com.seldaria.doc.gen.svg.graph;

import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Creates a Vertical Bar Graph using the plotted data. Bars can be simple drawings of plain rectangles or 3D depending on setting.
 *
 */
public class VerticalBarGraph extends AbstractGraph {

    private Logger logger = Logger.getLogger(VerticalBarGraph.class.getCanonicalName());
    public static final String DROPSHADOW = "drop-shadow";

    /**
     * Constructs a Vertical Bar Graph.
     *
     */
    public VerticalBarGraph() {
        super();
        logger = Logger.getLogger(VerticalBarGraph.class.getCanonicalName());
    }

    @Override
    public void generateGraph(double valuesToPlot[][]) {
        logger.log(Level.FINE, "Plotting : ", valuesToPlot);

        // Get maximum X value points
        int maxValueCount = 0;
        for (int i = 0; i < valuesToPlot.length; i++) {
            if (valuesToPlot[i].length > maxValueCount) {
                maxValueCount = valuesToPlot[i].length;
            }
        }

        logger.log(Level.FINE, "Max Value Count = " + maxValueCount);

        // Each value index gets an equal horizontal band, e.g. a width of 400 with 4 values gives
        // 100. With no values this becomes Infinity.
        double xAxisScalingFactor = getWidth() / (double) (maxValueCount);

        // Get maximum Y value point and determine a scaling factor
        double maxValue = 0;
        for (int i = 0; i < valuesToPlot.length; i++) {
            for (int j = 0; j < valuesToPlot[i].length; j++) {
                if (valuesToPlot[i][j] > maxValue) {
                    maxValue = valuesToPlot[i][j];
                }
            }
        }

        logger.log(Level.FINE, "Max Value = " + maxValue);

        double yAxisScalingFactor = 0;
        // This guard keeps an empty, all-zero or all-negative data set from dividing by zero.
        // Every bar then gets height 0.
        if (maxValue > 0) {
            yAxisScalingFactor = getHeight() / maxValue;
        }

        // Get the root element of the graph
        Element root = getRoot();
        double barHeight = 0;
        double yStart = 0;
        double xPosition = 0;

        Element rect = null;
        Element ellipse = null;

        double barWidth = 10;
        double barSpacing = 1;
        double ellipseXPos = 0;
        double ellipseWidth = 0;
        double ellipseRy = 10;

        DecimalFormat decimalFormat = getValueDecimalFormat();

        try {
            // The divisor is an int product, so if getWidth() also returns an int the division
            // truncates before the spacing is taken off. For example, 400 / (4 * 2) - 1 gives 49.
            // A divisor of zero lands in the catch below.
            barWidth = getWidth() / (maxValueCount * valuesToPlot.length) - barSpacing;
            ellipseWidth = barWidth / 2;

            for (int i = 0; i < valuesToPlot.length; i++) {
                // Series bars for the same value index sit side by side in the band, offset by the
                // series index.
                xPosition = (barWidth + barSpacing) * i;
                for (int j = 0; j < valuesToPlot[i].length; j++) {
                    barHeight = valuesToPlot[i][j] * yAxisScalingFactor;
                    // SVG y grows downward, so the bar is anchored at the bottom and rises by
                    // barHeight.
                    yStart = getHeight() - barHeight;

                    // Main Rectangle
                    rect = getDomDocument().createElementNS(getSvgNamespace(), "rect");
                    rect.setAttribute("x", Double.toString(xPosition));
                    rect.setAttribute("y", Double.toString(yStart));
                    rect.setAttribute("width", Double.toString(barWidth));
                    rect.setAttribute("height", Double.toString(barHeight));
                    rect.setAttribute("style", getBarRectStyle(i));
                    root.appendChild(rect);

                    if (isThreeD()) {
                        // Top Ellipse/Circle for 3D effect
                        ellipseXPos = xPosition + ellipseWidth;

                        ellipse = getDomDocument().createElementNS(getSvgNamespace(), "ellipse");
                        ellipse.setAttribute("cx", Double.toString(ellipseXPos));
                        ellipse.setAttribute("cy", Double.toString(yStart));
                        ellipse.setAttribute("rx", Double.toString(ellipseWidth));

                        // The y radius is limited to the bar height so the cap never reaches below
                        // the bottom of a short bar.
                        if (ellipseRy < barHeight) {
                            ellipse.setAttribute("ry", Double.toString(ellipseRy));
                        } else {
                            ellipse.setAttribute("ry", Double.toString(barHeight));
                        }

                        ellipse.setAttribute("style", getBarEllipseStyle(i));
                        root.appendChild(ellipse);
                    }

                    if (isShowValue()) {
                        // Add the value label above the top of the bar
                        Element text = getDomDocument().createElementNS(getSvgNamespace(), "text");
                        text.setAttribute("style", "fill:black; stroke:none");
                        text.setAttribute("x", Double.toString(xPosition));
                        // The label is placed 20 units above the bar top. For the tallest bar this
                        // is above the graph area.
                        text.setAttribute("y", Double.toString(yStart - 20));

                        Text textValue = getDomDocument().createTextNode(decimalFormat.format(valuesToPlot[i][j]));
                        text.appendChild(textValue);
                        root.appendChild(text);
                    }
                    // Moves one full band to the right per value index.
                    xPosition += xAxisScalingFactor;
                }
            }

            // Add the axes and add helper dotted lines on the Y direction to help determine spot values
            addAxes(root, getWidth(), getHeight());
            addDottedYAxisLines(root, maxValue, getWidth(), getHeight());

            logger.log(Level.FINE, "Root Children Count : " + root.hasChildNodes());
        } catch (Exception e) {
            // Any failure is only logged, and the root keeps whatever elements were added before
            // it.
            logger.log(Level.WARNING, e.getMessage());
            logger.log(Level.FINE, null, e);
        }
    }

    /**
     * Adds the header definition details for any filters and gradients.
     *
     * @param e reference to the SVG element.
     */
    @Override
    public void addHeaderDefinitions(Element e) {
        // The gradients and filter are only emitted in 3D mode, matching the url(#...) references
        // in the bar styles.
        if (isThreeD()) {
            addDropShadowFilter(e);
            addLinerGradients(e);
            addRadialGradients(e);
        }
    }

    /**
     * Gets the style definition for the rectangles used to draw the bars.
     *
     * @param dataLine for which perspective of the style to return.
     * @return style definition.
     */
    protected String getBarRectStyle(int dataLine) {
        String style = "fill:rgb(255,255,255);";
        checkColourCount();
        if (isThreeD()) {
            // The id has to match the "linearGradient" + i ids written by addLinerGradients.
            style = "fill:url(#linearGradient" + dataLine + ");";
        } else {
            style = "fill:rgb(" + getRgb()[dataLine].getRGB() + ");";
        }
        return style;
    }

    /**
     * Gets the style definition for the ellipse/circle used to draw the bars. Only used to add the illusion of 3D.
     *
     * @param dataLine for which perspective of the style to return.
     * @return style definition.
     */
    protected String getBarEllipseStyle(int dataLine) {
        String style = "fill:rgb(255,255,255);";
        checkColourCount();
        if (isThreeD()) {
            style = "fill:url(#radialGradient" + dataLine + ");";
        } else {
            style = "fill:rgb(" + getRgb()[dataLine].getRGB() + ");";
        }
        return style;
    }

    /**
     * Builds up the drop-shadow filter definition in the header.
     *
     * @param e reference to the SVG element.
     */
    protected void addDropShadowFilter(Element e) {
        Element filter = getDomDocument().createElementNS(getSvgNamespace(), "filter");
        filter.setAttribute("id", DROPSHADOW);

        Element feGaussianBlur = getDomDocument().createElementNS(getSvgNamespace(), "feGaussianBlur");
        feGaussianBlur.setAttribute("in", "SourceAlpha");
        feGaussianBlur.setAttribute("stdDeviation", "5");
        feGaussianBlur.setAttribute("result", "blur");
        filter.appendChild(feGaussianBlur);

        Element feOffset = getDomDocument().createElementNS(getSvgNamespace(), "feOffset");
        feOffset.setAttribute("id", "depth");
        feOffset.setAttribute("in", "blur");
        feOffset.setAttribute("dx", "4");
        feOffset.setAttribute("dy", "4");
        feOffset.setAttribute("result", "offsetBlur");
        filter.appendChild(feOffset);

        Element feMerge = getDomDocument().createElementNS(getSvgNamespace(), "feMerge");

        Element feMergeNode = getDomDocument().createElementNS(getSvgNamespace(), "feMergeNode");
        feMergeNode.setAttribute("in", "offsetBlur");
        feMerge.appendChild(feMergeNode);

        feMergeNode = getDomDocument().createElementNS(getSvgNamespace(), "feMergeNode");
        feMergeNode.setAttribute("in", "SourceGraphic");
        feMerge.appendChild(feMergeNode);

        filter.appendChild(feMerge);
        e.appendChild(filter);
    }

    /**
     * Builds up the linear gradient elements for each colour in the header. Only used for 3D bars.
     *
     * @param e reference to the SVG element.
     */
    protected void addLinerGradients(Element e) {
        Element linearGradient = null;
        Element stop = null;

        checkColourCount();

        // One gradient is made per colour, so every series index below getRgb().length has a
        // matching definition.
        for (int i = 0; i < getRgb().length; i++) {

            linearGradient = getDomDocument().createElementNS(getSvgNamespace(), "linearGradient");
            linearGradient.setAttribute("id", "linearGradient" + i);
            linearGradient.setAttribute("x1", "0%");
            linearGradient.setAttribute("y1", "0%");
            // The gradient runs left to right, across the width of a vertical bar, with a white
            // highlight at 25%.
            linearGradient.setAttribute("x2", "100%");
            linearGradient.setAttribute("y2", "0%");

            stop = getDomDocument().createElementNS(getSvgNamespace(), "stop");
            stop.setAttribute("offset", "0%");
            stop.setAttribute("style", "stop-color:rgb(" + getRgb()[i].getRGB() + ");");
            linearGradient.appendChild(stop);

            stop = getDomDocument().createElementNS(getSvgNamespace(), "stop");
            stop.setAttribute("offset", "25%");
            stop.setAttribute("style", "stop-color: white");
            linearGradient.appendChild(stop);

            stop = getDomDocument().createElementNS(getSvgNamespace(), "stop");
            stop.setAttribute("offset", "100%");
            stop.setAttribute("style", "stop-color:rgb(" + getRgb()[i].getRGB() + ");");
            linearGradient.appendChild(stop);

            e.appendChild(linearGradient);
        }
    }

    /**
     * Builds up the radial gradient elements for each colour in the header. Only used for 3D bars.
     *
     * @param e reference to the SVG element.
     */
    protected void addRadialGradients(Element e) {
        Element radialGradient = null;
        Element stop = null;

        checkColourCount();
        for (int i = 0; i < getRgb().length; i++) {

            radialGradient = getDomDocument().createElementNS(getSvgNamespace(), "radialGradient");
            radialGradient.setAttribute("id", "radialGradient" + i);
            // These are linear-gradient attribute names. On a radialGradient they have no defined
            // meaning, so the default centred radial fill applies.
            radialGradient.setAttribute("x1", "0%");
            radialGradient.setAttribute("y1", "0%");
            radialGradient.setAttribute("x2", "100%");
            radialGradient.setAttribute("y2", "0%");

            stop = getDomDocument().createElementNS(getSvgNamespace(), "stop");
            stop.setAttribute("offset", "0%");
            stop.setAttribute("style", "stop-color: white");
            radialGradient.appendChild(stop);

            stop = getDomDocument().createElementNS(getSvgNamespace(), "stop");
            stop.setAttribute("offset", "100%");
            stop.setAttribute("style", "stop-color:rgb(" + getRgb()[i].getRGB() + ");");
            radialGradient.appendChild(stop);

            e.appendChild(radialGradient);
        }
    }
}
