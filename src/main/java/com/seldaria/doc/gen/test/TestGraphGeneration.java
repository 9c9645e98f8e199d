/*
 * Renders one fixed three-by-ten data set twice: first as a bar graph, then as a line graph. Each
 * graph gets its own BatiksSvgGraphGenerator, which is configured through setters, asked to
 * generate and then saved. Both graphs go to the same output folder, taken from the first
 * command-line argument or from a default. For each generator the calls run in the order
 * configure, generateGraph, save.
 */
package com.seldaria.doc.gen.test;

import com.seldaria.doc.gen.SvgGenerationException;
import com.seldaria.doc.gen.svg.AbstractSvgGraphGenerator;
import com.seldaria.doc.gen.svg.BatiksSvgGraphGenerator;

/**
 * Test harness for generating SVG graphs
 */
public class TestGraphGeneration {

    /**
     * Main point of entry
     * @param args command line args
     */
    public static void main(String[] args) throws SvgGenerationException {
        TestGraphGeneration me = new TestGraphGeneration();
        me.run(args);
    }

    /**
     * Any SvgGenerationException from generating or saving is not caught here and ends the run, so
     * a failure on the bar graph means the line graph is never attempted.
     */
    public void run(String[] args) throws SvgGenerationException {
        String saveDir = "C:/Temp";

        // The first argument, if given, replaces the default save folder.
        if (args.length > 0) {
            saveDir = args[0];
        }
        AbstractSvgGraphGenerator generator = new BatiksSvgGraphGenerator();

        // Graph data
        double valuesToGraph[][] = new double[3][10];
        // Three rows of ten values each, all set explicitly; the same array is passed to both
        // graphs, so editing a value changes both outputs.
        valuesToGraph[0][0] = 50;
        valuesToGraph[0][1] = 50;
        valuesToGraph[0][2] = 72;
        valuesToGraph[0][3] = 50;
        valuesToGraph[0][4] = 243;
        valuesToGraph[0][5] = 50;
        valuesToGraph[0][6] = 10;
        valuesToGraph[0][7] = 50;
        valuesToGraph[0][8] = 500;
        valuesToGraph[0][9] = 50;

        valuesToGraph[1][0] = 40;
        valuesToGraph[1][1] = 60;
        valuesToGraph[1][2] = 82;
        valuesToGraph[1][3] = 0;
        valuesToGraph[1][4] = 443;
        valuesToGraph[1][5] = 50;
        valuesToGraph[1][6] = 100;
        valuesToGraph[1][7] = 50;
        valuesToGraph[1][8] = 550;
        valuesToGraph[1][9] = 55;

        valuesToGraph[2][0] = 400;
        valuesToGraph[2][1] = 600;
        valuesToGraph[2][2] = 820;
        valuesToGraph[2][3] = 100;
        valuesToGraph[2][4] = 400;
        valuesToGraph[2][5] = 500;
        valuesToGraph[2][6] = 1000;
        valuesToGraph[2][7] = 500;
        valuesToGraph[2][8] = 550;
        valuesToGraph[2][9] = 550;

        // Every setting is applied before generateGraph is called. The bar graph uses scaling 0.5,
        // while the line graph below uses 1.0; apart from the name and graph type, scaling is the
        // only setting that differs between them.
        generator.setGraphName("BarGraph");
        generator.setSaveDir(saveDir);
        generator.setXleftMargin(100);
        generator.setYTopMargin(50);
        generator.setScaling(0.5);
        generator.setThreeD(true);
        generator.setHeight(768);
        generator.setWidth(1024);

        // Create the bar graph
        generator.generateGraph(AbstractSvgGraphGenerator.BAR_GRAPH, valuesToGraph);

        // Save out the bar graph image
        generator.save();

        // Create a new generator
        generator = new BatiksSvgGraphGenerator();
        // A fresh generator is used instead of reusing the first one, so every setting, including
        // the save folder and size, has to be applied again.
        generator.setGraphName("LineGraph");
        generator.setSaveDir(saveDir);
        generator.setXleftMargin(100);
        generator.setYTopMargin(50);
        generator.setScaling(1.0);
        generator.setThreeD(true);
        generator.setHeight(768);
        generator.setWidth(1024);

        // Create the line graph
        generator.generateGraph(AbstractSvgGraphGenerator.LINE_GRAPH, valuesToGraph);

        // Save out the line graph image
        generator.save();

    }
}
