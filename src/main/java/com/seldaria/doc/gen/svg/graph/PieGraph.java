package com.seldaria.doc.gen.svg.graph;

import java.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * Creates a Pie Graph using the plotted data.
 *
 */
public class PieGraph extends AbstractGraph {

    private Logger logger = Logger.getLogger(PieGraph.class.getCanonicalName());

    /**
     * Generates the Graph.
     *
     * @param valuesToPlot a 2D array of values to plot.
     */
    @Override
    public void generateGraph(double valuesToPlot[][]) {
        // NYI
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Adds the header definition details for any filters and gradients.
     *
     * @param e reference to the SVG element.
     */
    @Override
    public void addHeaderDefinitions(Element e) {
        // Unlike the other graphs, this throws even during header setup.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
