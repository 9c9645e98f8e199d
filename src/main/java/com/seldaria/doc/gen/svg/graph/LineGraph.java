package com.seldaria.doc.gen.svg.graph;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * Creates a Line Graph using the plotted data.
 *
 */
public class LineGraph extends AbstractGraph {

    private Logger logger = Logger.getLogger(LineGraph.class.getCanonicalName());

    /**
     * Generates the Graph.
     *
     * @param valuesToPlot a 2D array of values to plot.
     */
    @Override
    public void generateGraph(double valuesToPlot[][]) {
        // Need to determine scaling factors for each axis so we can scale all the points to fit into the graph area
        logger.log(Level.FINE, "Plotting : ", valuesToPlot);

        // Find max number of points to plot over X axis
        int maxValueCount = 0;
        for (int i = 0; i < valuesToPlot.length; i++) {
            if (valuesToPlot[i].length > maxValueCount) {
                maxValueCount = valuesToPlot[i].length;
            }
        }

        logger.log(Level.FINE, "Max Value Count = " + maxValueCount);

        // Each point gets an equal horizontal step, e.g. a width of 400 with 4 points gives 100.
        // With no points this is Infinity.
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
        // This guard avoids dividing by zero when no value is above 0. All points then sit on the
        // baseline.
        if (maxValue > 0) {
            yAxisScalingFactor = getHeight() / maxValue;
        }

        // Get root element for node and append children as they are added.
        Element root = getRoot();

        Element polyline = null;
        StringBuffer sbLine = null;
        double xLeft = 0;
        double yTop = 0;

        try {
            // Loop through each series of data points for a separate line
            for (int i = 0; i < valuesToPlot.length; i++) {
                // Create the polyline element for the line
                polyline = getDomDocument().createElementNS(getSvgNamespace(), "polyline");
                polyline.setAttribute("style", getPolylineStyle(i));
                // Every line starts at the bottom-left origin (0, height), so the first data point
                // is joined up from the axis.
                sbLine = new StringBuffer("0 " + getHeight() + ",");

                // Populate the polyline with the co-ordinates for the data points
                xLeft = xAxisScalingFactor;
                for (int j = 0; j < valuesToPlot[i].length; j++) {
                    // SVG y grows downward, so the value is taken away from the height. For
                    // example, with a height of 200 and a maxValue of 50, a value of 25 gives a y
                    // of 100.
                    yTop = getHeight() - (valuesToPlot[i][j] * yAxisScalingFactor);
                    sbLine.append(" " + xLeft + " " + yTop + ",\n");
                    xLeft += xAxisScalingFactor;
                }

                polyline.setAttribute("points", sbLine.toString());
                root.appendChild(polyline);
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
    }

    /**
     * Gets the style definition for the polylines used to draw the lines.
     *
     * @param dataLine for which perspective of the style to return.
     * @return style definition.
     */
    protected String getPolylineStyle(int dataLine) {
        String style = "";

        checkColourCount();
        // The dataLine must be less than getRgb().length after checkColourCount(), or this throws.
        style = "stroke:rgb(" + getRgb()[dataLine].getRGB() + "); stroke-width:3; fill:none";

        return style;
    }
}
