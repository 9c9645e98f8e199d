/*
 * Reads a BPEL process file, renders it as an SVG diagram and then exports JPEG and PNG copies. Up
 * to three positional arguments replace the default input path, output SVG path and icon folder. A
 * LayoutManager from SvgFactory is set to collapse composites, show sequence names and use custom
 * icons for two named activities. It is then handed to the generator before the file names are set
 * and generateBPELSvg runs. Any SvgGenerationException is logged at SEVERE level and the run ends
 * without rethrowing.
 */
package com.seldaria.doc.gen.test;

import com.seldaria.doc.gen.SvgFactory;
import com.seldaria.doc.gen.SvgGenerationException;
import com.seldaria.doc.gen.svg.AbstractBpelSvgDocumentGenerator;
import com.seldaria.doc.gen.svg.ActivityIcon;
import com.seldaria.doc.gen.svg.LayoutManager;
import com.seldaria.doc.gen.svg.SimpleBatiksBpelSvgDocumentGenerator;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Test harness for generating some BPEL module diagrams
 */
public class TestSvgGeneration {

    /**
     * Main point of entry
     * @param args command line args
     */
    public static void main(String[] args) {
        TestSvgGeneration me = new TestSvgGeneration();
        me.run(args);
    }

    public void run(String[] args) {
        String bpelFilename = "C:/Development/Clients/Northwind/Task17BulkLoadBpelModule/src/task17BulkLoadBpelModule.bpel";
        String svgFilename = "C:/Temp/northwindTask17.svg";

        // See if filename was passed in
        if (args.length > 0) {
            bpelFilename = args[0];
        }
        // Each argument is checked on its own, so passing one argument changes only the BPEL file
        // and keeps the default SVG path.
        if (args.length > 1) {
            svgFilename = args[1];
        }

        AbstractBpelSvgDocumentGenerator svgGen = new SimpleBatiksBpelSvgDocumentGenerator();
        SvgFactory factory = new SvgFactory();
        LayoutManager layoutManager = factory.getLayoutManager();
        // The third argument, if given, replaces the default icon folder.
        if (args.length > 2) {
            layoutManager.setIconSource(args[2]);
        }
        layoutManager.setCollapseComposites(true);
        layoutManager.setShowSequenceName(true);
        // Keys are activity names; both entries below use the same image at 200 by 150.
        Hashtable<String, ActivityIcon> activityIconsHashtable = new Hashtable<String, ActivityIcon>();
        ActivityIcon ai = new ActivityIcon();
        ai.setWidth(200);
        ai.setHeight(150);
        ai.setIconURL("file:/C:/Temp/mp4-12c.jpg");
        activityIconsHashtable.put("Sequence17", ai);
        // A new ActivityIcon is created because the table holds the object itself, so changing ai
        // in place would also change the Sequence17 entry.
        ai = new ActivityIcon();
        ai.setWidth(200);
        ai.setHeight(150);
        ai.setIconURL("file:/C:/Temp/mp4-12c.jpg");
        activityIconsHashtable.put("Scope2", ai);
        layoutManager.setActivityIconsHashtable(activityIconsHashtable);
        try {
            svgGen.setLayoutManager(layoutManager);
            svgGen.setBpelFilename(bpelFilename);

            svgGen.setSvgFilename(svgFilename);
            svgGen.generateBPELSvg();
            // The exports run only after generateBPELSvg succeeds; if generation or the JPEG
            // export throws, the later steps are skipped and control jumps to the catch.
            svgGen.saveAsJpeg();
            svgGen.saveAsPng();
        } catch (SvgGenerationException ex) {
            Logger.getLogger(TestSvgGeneration.class.getName()).
                    log(Level.SEVERE, null, ex);
        }
    }
}
