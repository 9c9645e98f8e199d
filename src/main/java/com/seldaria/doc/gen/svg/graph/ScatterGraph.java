package com.seldaria.doc.gen.svg.graph;

import java.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * Creates a Scatter Graph using the plotted data.
 *
 */
public class ScatterGraph extends AbstractGraph {

    private Logger logger = Logger.getLogger(ScatterGraph.class.getCanonicalName());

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
        // NOOP
    }
}
