/*
 * Builds the objects used for SVG output: a LayoutManager linked back to this factory, and a BPEL
 * SVG document generator whose concrete class is loaded by name at runtime. When configuration
 * properties are set, their "svg.generator.class" key chooses the generator class, with
 * DEFAULT_SVG_GENERATOR used when the key is absent. Because getBpelSvgDocumentGenerator re-reads
 * the properties on every call, a class name given through setSvgGeneratorClass only takes effect
 * while configProperties is null.
 */
package com.seldaria.doc.gen;

import com.seldaria.doc.gen.svg.AbstractBpelSvgDocumentGenerator;
import com.seldaria.doc.gen.svg.LayoutManager;
import com.seldaria.doc.gen.svg.SimpleBatiksBpelSvgDocumentGenerator;

import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SvgFactory
{
    public static final String DEFAULT_SVG_GENERATOR = "com.seldaria.doc.gen.svg.SimpleBatiksBpelSvgDocumentGenerator";
    protected Logger logger = Logger.getLogger(SvgFactory.class.getCanonicalName());
    private Properties configProperties = null;
    private String svgGeneratorClass = DEFAULT_SVG_GENERATOR;

    public SvgFactory()
    {
    }

    public String getSvgGeneratorClass()
    {
        return svgGeneratorClass;
    }

    public void setSvgGeneratorClass(String svgGeneratorClass)
    {
        this.svgGeneratorClass = svgGeneratorClass;
    }

    public Properties getConfigProperties()
    {
        return configProperties;
    }

    public void setConfigProperties(Properties configProperties)
    {
        this.configProperties = configProperties;
    }

    public LayoutManager getLayoutManager()
    {
        // Each call returns a new LayoutManager rather than a shared one.
        LayoutManager layoutManager = new LayoutManager();
        // The manager is given a reference to this factory before it is handed out.
        layoutManager.setFactory(this);
        return layoutManager;
    }

    public AbstractBpelSvgDocumentGenerator getBpelSvgDocumentGenerator()
    {
        // Created up front so there is still a generator to return if the reflective load below
        // fails.
        AbstractBpelSvgDocumentGenerator docGen = new SimpleBatiksBpelSvgDocumentGenerator();

        if (configProperties != null)
        {
            // Replaces any class name set earlier; a missing key yields the default name, so the
            // name is non-null after this line.
            setSvgGeneratorClass(configProperties.getProperty("svg.generator.class", DEFAULT_SVG_GENERATOR));
        }
        if (getSvgGeneratorClass() != null)
        {
            try
            {
                Class generatorClass = Class.forName(getSvgGeneratorClass());
                // Any failure here, such as an unknown class name, a class without an accessible
                // no-argument constructor, or a class that is not an
                // AbstractBpelSvgDocumentGenerator (ClassCastException), is caught, logged at
                // SEVERE, and the generator created above is returned instead.
                docGen = (AbstractBpelSvgDocumentGenerator) generatorClass.newInstance();
            }
            catch (Exception ex)
            {
                logger.log(Level.SEVERE, null, ex);
            }
        }

        return docGen;
    }
}
