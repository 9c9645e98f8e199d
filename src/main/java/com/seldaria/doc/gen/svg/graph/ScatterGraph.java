package com.seldaria.doc.gen.svg.graph;

import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Creates a Scatter Graph using the plotted data.
 *
 */
public class ScatterGraph extends AbstractGraph {

    private Logger logger = Logger.getLogger(ScatterGraph.class.getCanonicalName());
    private double markerRadius = 5;

    /**
     * Generates the Graph.
     *
     * @param valuesToPlot a 2D array of values to plot.
     */
    @Override
    public void generateGraph(double valuesToPlot[][]) {
        logger.log(Level.FINE, "Plotting : ", valuesToPlot);

        // Find max number of points to plot over X axis
        int maxValueCount = 0;
        for (int i = 0; i < valuesToPlot.length; i++) {
            if (valuesToPlot[i].length > maxValueCount) {
                maxValueCount = valuesToPlot[i].length;
            }
        }

        logger.log(Level.FINE, "Max Value Count = " + maxValueCount);

        // Points are spaced as the line graph spaces them, one equal step each.
        double xAxisScalingFactor = getWidth() / (double) (maxValueCount);

        // Find max value to plot over Y axis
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
        // With no value above 0 every point sits on the baseline.
        if (maxValue > 0) {
            yAxisScalingFactor = getHeight() / maxValue;
        }

        // Get root element for node and append children as they are added.
        Element root = getRoot();

        Element circle = null;
        double xLeft = 0;
        double yTop = 0;

        DecimalFormat decimalFormat = getValueDecimalFormat();

        try {
            // One marker for each value, in its series' colour
            for (int i = 0; i < valuesToPlot.length; i++) {
                xLeft = xAxisScalingFactor;
                for (int j = 0; j < valuesToPlot[i].length; j++) {
                    yTop = getHeight() - (valuesToPlot[i][j] * yAxisScalingFactor);

                    circle = getDomDocument().createElementNS(getSvgNamespace(), "circle");
                    circle.setAttribute("cx", Double.toString(xLeft));
                    circle.setAttribute("cy", Double.toString(yTop));
                    circle.setAttribute("r", Double.toString(markerRadius));
                    circle.setAttribute("style", getMarkerStyle(i));
                    root.appendChild(circle);

                    if (isShowValue()) {
                        // Add the value label above the marker
                        Element text = getDomDocument().createElementNS(getSvgNamespace(), "text");
                        text.setAttribute("style", "fill:black; stroke:none");
                        text.setAttribute("x", Double.toString(xLeft));
                        text.setAttribute("y", Double.toString(yTop - 2 * markerRadius));

                        Text textValue = getDomDocument().createTextNode(decimalFormat.format(valuesToPlot[i][j]));
                        text.appendChild(textValue);
                        root.appendChild(text);
                    }
                    xLeft += xAxisScalingFactor;
                }
            }

            // Add the axes and add helper dotted lines on the Y direction to help determine spot values
            addAxes(root, getWidth(), getHeight());
            addDottedYAxisLines(root, maxValue, getWidth(), getHeight());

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
        // NOOP
    }

    /**
     * Gets the style definition for the circles used to mark the points.
     *
     * @param dataLine for which perspective of the style to return.
     * @return style definition.
     */
    protected String getMarkerStyle(int dataLine) {
        checkColourCount();
        return "fill:rgb(" + getRgb()[dataLine].getRGB() + "); stroke:none";
    }
}
