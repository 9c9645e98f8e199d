package com.seldaria.doc.gen.svg.bpel;

import java.util.logging.Logger;

/**
 * Generate visual box and corresponding SVG elements for Throw activity.
 *
 *
 */
public class ThrowActivity extends SimpleActivity {

    /**
     * Creates a new instance of ThrowActivity
     */
    public ThrowActivity() {
        super();
        // The logger is replaced after the superclass constructor runs so that messages are
        // reported under this class's own name.
        logger = Logger.getLogger(ThrowActivity.class.getCanonicalName());
    }
}
