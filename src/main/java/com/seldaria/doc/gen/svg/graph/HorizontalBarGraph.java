package com.seldaria.doc.gen.svg.graph;

import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Creates a Horizontal Bar Graph using the plotted data. Bars can be simple drawings of plain rectangles or 3D depending on setting.
 *
 */
public class HorizontalBarGraph extends VerticalBarGraph {

    private Logger logger = Logger.getLogger(HorizontalBarGraph.class.getCanonicalName());
    public static final String DROPSHADOW = "drop-shadow";

    /**
     * Constructs a Horizontal Bar Graph.
     */
    public HorizontalBarGraph() {
        super();
        logger = Logger.getLogger(HorizontalBarGraph.class.getCanonicalName());
    }

    /**
     * Generates the Graph.
     *
     * @param valuesToPlot a 2D array of values to plot.
     */
    @Override
    public void generateGraph(double[][] valuesToPlot) {
        logger.log(Level.FINE, "Plotting : ", valuesToPlot);

        // Get maximum Y value points
        int maxValueCount = 0;
        for (int i = 0; i < valuesToPlot.length; i++) {
            if (valuesToPlot[i].length > maxValueCount) {
                maxValueCount = valuesToPlot[i].length;
            }
        }

        logger.log(Level.FINE, "Max Value Count = " + maxValueCount);

        // Each series row gets an equal band of height, e.g. a height of 300 with 3 values gives
        // 100 per band. With no values at all this divides by zero and gives Infinity, not an
        // exception.
        double yAxisScalingFactor = getHeight() / (double) (maxValueCount);

        // Get maximum X value point and determine a scaling factor
        double maxValue = 0;
        for (int i = 0; i < valuesToPlot.length; i++) {
            for (int j = 0; j < valuesToPlot[i].length; j++) {
                if (valuesToPlot[i][j] > maxValue) {
                    maxValue = valuesToPlot[i][j];
                }
            }
        }

        logger.log(Level.FINE, "Max Value = " + maxValue);

        double xAxisScalingFactor = 0;
        // This guard keeps an empty, all-zero or all-negative data set from dividing by zero.
        // Every bar then gets width 0.
        if (maxValue > 0) {
            xAxisScalingFactor = getWidth() / maxValue;
        }

        // Get the root element of the graph
        Element root = getRoot();
        double barHeight = 0;
        double yPosition = 0;

        Element rect = null;
        Element ellipse = null;

        double barWidth = 10;
        double barSpacing = 1;
        double ellipseYPos = 0;
        double ellipseHeight = 0;
        double ellipseRx = 10;
        double xStart = 0;

        DecimalFormat decimalFormat = getValueDecimalFormat();

        try {
            // The divisor is an int product, so if getHeight() also returns an int the division
            // truncates before the spacing is taken off. For example, 300 / (3 * 2) - 1 gives 49.
            // A divisor of zero lands in the catch below.
            barHeight = getHeight() / (maxValueCount * valuesToPlot.length) - barSpacing;
            ellipseHeight = barHeight / 2;

            for (int i = 0; i < valuesToPlot.length; i++) {
                // Series are stacked one bar below another inside each band, so series i starts i
                // bar-slots down from the top.
                yPosition = (barHeight + barSpacing) * i;
                for (int j = 0; j < valuesToPlot[i].length; j++) {
                    // A negative value gives a negative width, and SVG renderers reject a negative
                    // width.
                    barWidth = valuesToPlot[i][j] * xAxisScalingFactor;
                    xStart = 0;

                    // Main Rectangle
                    rect = getDomDocument().createElementNS(getSvgNamespace(), "rect");
                    rect.setAttribute("x", Double.toString(xStart));
                    rect.setAttribute("y", Double.toString(yPosition));
                    rect.setAttribute("width", Double.toString(barWidth));
                    rect.setAttribute("height", Double.toString(barHeight));
                    rect.setAttribute("style", getBarRectStyle(i));
                    root.appendChild(rect);

                    if (isThreeD()) {
                        // Ellipse at the end of the bar for 3D effect
                        ellipseYPos = yPosition + ellipseHeight;

                        ellipse = getDomDocument().createElementNS(getSvgNamespace(), "ellipse");
                        ellipse.setAttribute("cx", Double.toString(xStart + barWidth));
                        ellipse.setAttribute("cy", Double.toString(ellipseYPos));
                        ellipse.setAttribute("ry", Double.toString(ellipseHeight));

                        // The x radius is limited to the bar width so a short bar is never covered
                        // by a wider cap.
                        if (ellipseRx < barWidth) {
                            ellipse.setAttribute("rx", Double.toString(ellipseRx));
                        } else {
                            ellipse.setAttribute("rx", Double.toString(barWidth));
                        }

                        ellipse.setAttribute("style", getBarEllipseStyle(i));
                        root.appendChild(ellipse);
                    }

                    if (isShowValue()) {
                        // Add the value label for the end of the bar
                        Element text = getDomDocument().createElementNS(getSvgNamespace(), "text");
                        text.setAttribute("style", "fill:black; stroke:none");
                        text.setAttribute("x", Double.toString(xStart + barWidth));
                        text.setAttribute("y", Double.toString(yPosition + barHeight / 2));

                        Text textValue = getDomDocument().createTextNode(decimalFormat.format(valuesToPlot[i][j]));
                        text.appendChild(textValue);
                        root.appendChild(text);
                    }

                    // Moves down one full band per value, so series bars with the same index sit
                    // together. The starting offset comes from the series index i.
                    yPosition += yAxisScalingFactor;
                }
            }

            // Add the axes and dotted lines for X values
            addAxes(root, getWidth(), getHeight());
            addDottedXAxisLines(root, maxValue, getWidth(), getHeight());
            addYAxisLabels(root);

            logger.log(Level.FINE, "Root Children Count : " + root.hasChildNodes());
        } catch (Exception e) {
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
        // Gradients and the filter are defined only in 3D mode, because only then do the bar
        // styles point at them with url(#...).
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
    @Override
    protected String getBarRectStyle(int dataLine) {
        String style = "fill:rgb(255,255,255);";
        // Style lookups index getRgb() by series, so there must be at least as many colours as
        // series.
        checkColourCount();
        if (isThreeD()) {
            // The id has to match the ids written by addLinerGradients.
            style = "fill:url(#linearGradient" + dataLine + ");";
        } else {
            style = "fill:rgb(" + getRgb()[dataLine].getRGB() + ");";
        }
        return style;
    }

    /**
     * Gets the style definition for the ellipse/circle used to draw the bars.
     * Only used to add the illusion of 3D.
     *
     * @param dataLine for which perspective of the style to return.
     * @return style definition.
     */
    @Override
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
    @Override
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
    @Override
    protected void addLinerGradients(Element e) {
        Element linearGradient = null;
        Element stop = null;

        checkColourCount();

        // One gradient is made per colour, not per series, so every url(#linearGradientN) used by
        // a series index below getRgb().length resolves.
        for (int i = 0; i < getRgb().length; i++) {
            linearGradient = getDomDocument().createElementNS(getSvgNamespace(), "linearGradient");
            linearGradient.setAttribute("id", "linearGradient" + i);
            // The gradient runs from top to bottom, across the thickness of a horizontal bar. This
            // gives a shaded, rounded look with a white highlight at 25%.
            linearGradient.setAttribute("x1", "0%");
            linearGradient.setAttribute("y1", "0%");
            linearGradient.setAttribute("x2", "0%");
            linearGradient.setAttribute("y2", "100%");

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
    @Override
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
            radialGradient.setAttribute("x2", "0%");
            radialGradient.setAttribute("y2", "100%");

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
