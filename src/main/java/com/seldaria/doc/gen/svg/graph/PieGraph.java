package com.seldaria.doc.gen.svg.graph;

import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Creates a Pie Graph using the plotted data.
 *
 */
public class PieGraph extends AbstractGraph {

    private Logger logger = Logger.getLogger(PieGraph.class.getCanonicalName());

    /**
     * Generates the Graph. Each series is one slice, its angle in proportion to the sum of its
     * values; the slices run clockwise from the top of the pie.
     *
     * @param valuesToPlot a 2D array of values to plot.
     */
    @Override
    public void generateGraph(double valuesToPlot[][]) {
        logger.log(Level.FINE, "Plotting : ", valuesToPlot);

        double[] seriesTotals = new double[valuesToPlot.length];
        double total = 0;
        for (int i = 0; i < valuesToPlot.length; i++) {
            for (int j = 0; j < valuesToPlot[i].length; j++) {
                seriesTotals[i] += valuesToPlot[i][j];
            }
            total += seriesTotals[i];
        }

        logger.log(Level.FINE, "Total = " + total);

        // One pie centred in the plot area, its radius half the smaller side
        double cx = getWidth() / 2.0;
        double cy = getHeight() / 2.0;
        double radius = Math.min(getWidth(), getHeight()) / 2.0;

        Element root = getRoot();
        Element slice = null;
        double startAngle = 0;
        double angle = 0;

        DecimalFormat decimalFormat = getValueDecimalFormat();

        try {
            // Nothing is drawn when there is nothing to share out.
            for (int i = 0; total > 0 && i < valuesToPlot.length; i++) {
                angle = 2 * Math.PI * seriesTotals[i] / total;
                if (seriesTotals[i] == total) {
                    // An arc back to its own start point draws nothing, so a whole pie is a circle.
                    slice = getDomDocument().createElementNS(getSvgNamespace(), "circle");
                    slice.setAttribute("cx", Double.toString(cx));
                    slice.setAttribute("cy", Double.toString(cy));
                    slice.setAttribute("r", Double.toString(radius));
                } else {
                    slice = getDomDocument().createElementNS(getSvgNamespace(), "path");
                    slice.setAttribute("d", "M " + cx + "," + cy
                            + " L " + getPointX(cx, radius, startAngle) + "," + getPointY(cy, radius, startAngle)
                            + " A " + radius + "," + radius + " 0 " + (angle > Math.PI ? 1 : 0) + ",1 "
                            + getPointX(cx, radius, startAngle + angle) + "," + getPointY(cy, radius, startAngle + angle)
                            + " Z");
                }
                slice.setAttribute("style", getSliceStyle(i));
                root.appendChild(slice);

                if (isShowValue()) {
                    // Add the series total inside the middle of its slice
                    Element text = getDomDocument().createElementNS(getSvgNamespace(), "text");
                    text.setAttribute("style", "fill:black; stroke:none");
                    text.setAttribute("x", Double.toString(getPointX(cx, radius / 2, startAngle + angle / 2)));
                    text.setAttribute("y", Double.toString(getPointY(cy, radius / 2, startAngle + angle / 2)));

                    Text textValue = getDomDocument().createTextNode(decimalFormat.format(seriesTotals[i]));
                    text.appendChild(textValue);
                    root.appendChild(text);
                }
                startAngle += angle;
            }

            logger.log(Level.FINE, "Root Children Count : " + root.hasChildNodes());
        } catch (Exception e) {
            logger.log(Level.WARNING, e.getMessage());
            logger.log(Level.FINE, null, e);
        }
    }

    /**
     * Adds the header definition details for any filters and gradients. The pie uses none.
     *
     * @param e reference to the SVG element.
     */
    @Override
    public void addHeaderDefinitions(Element e) {
    }

    /**
     * Gets the style definition for the slice of one series.
     *
     * @param dataLine for which perspective of the style to return.
     * @return style definition.
     */
    protected String getSliceStyle(int dataLine) {
        checkColourCount();
        return "fill:rgb(" + getRgb()[dataLine].getRGB() + "); stroke:white; stroke-width:2";
    }

    /**
     * X of the point on a circle at an angle clockwise from the top.
     */
    private double getPointX(double cx, double radius, double angle) {
        return cx + radius * Math.sin(angle);
    }

    /**
     * Y of the point on a circle at an angle clockwise from the top; SVG y grows downward.
     */
    private double getPointY(double cy, double radius, double angle) {
        return cy - radius * Math.cos(angle);
    }
}
