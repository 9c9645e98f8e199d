package com.seldaria.doc.gen.svg.bpel;

import java.util.logging.Logger;

/**
 * Generate visual box and corresponding SVG elements for Validate activity.
 *
 *
 */
public class ValidateActivity extends SimpleActivity {

    /**
     * Creates a new instance of ValidateActivity
     */
    public ValidateActivity() {
        super();
        // The logger is replaced after the superclass constructor runs so that messages are
        // reported under this class's own name.
        logger = Logger.getLogger(ValidateActivity.class.getCanonicalName());
    }
}
