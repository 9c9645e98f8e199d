package com.seldaria.doc.gen.svg.bpel;

import java.util.logging.Logger;

/**
 * Adds basic support for javascript activity.
 */
public class JavaScriptActivity extends SimpleActivity {

    /**
     * The logger is named after this class rather than the shared parent.
     */
    public JavaScriptActivity() {
        logger = Logger.getLogger(JavaScriptActivity.class.getCanonicalName());
    }

}
