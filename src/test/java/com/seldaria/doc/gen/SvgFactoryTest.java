/*
 * Checks that SvgFactory builds the generator whose class is named under "svg.generator.class",
 * and falls back to SimpleBatiksBpelSvgDocumentGenerator when that name cannot be loaded.
 */
package com.seldaria.doc.gen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seldaria.doc.gen.svg.SimpleBatiksBpelSvgDocumentGenerator;

import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * Picks the diagram generator by the class name in the config properties.
 */
public class SvgFactoryTest {

    /**
     * Public and static, so it can be built by name with no enclosing instance; getName gives its
     * binary name with "$".
     */
    public static class CustomGenerator extends SimpleBatiksBpelSvgDocumentGenerator {
    }

    static SvgFactory factoryNaming(String className) {
        Properties config = new Properties();
        config.setProperty("svg.generator.class", className);
        SvgFactory factory = new SvgFactory();
        factory.setConfigProperties(config);
        return factory;
    }

    @Test
    public void buildsTheConfiguredGenerator() {
        // The exact class is compared, since CustomGenerator is itself a default generator and an
        // instanceof check would pass either way.
        assertEquals(CustomGenerator.class,
            factoryNaming(CustomGenerator.class.getName()).getBpelSvgDocumentGenerator().getClass());
    }

    @Test
    public void fallsBackToTheDefaultWhenTheClassDoesNotLoad() {
        assertEquals(SimpleBatiksBpelSvgDocumentGenerator.class,
            factoryNaming("com.example.NoSuchGenerator").getBpelSvgDocumentGenerator().getClass());
    }
}
