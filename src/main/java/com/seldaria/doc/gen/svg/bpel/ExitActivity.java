/*
 * Represents an exit activity as a SimpleActivity with a logger named after this class.
 */
package com.seldaria.doc.gen.svg.bpel;

import java.util.logging.Logger;

public class ExitActivity extends SimpleActivity {

    public ExitActivity() {
        this.logger = Logger.getLogger(ExitActivity.class.getCanonicalName());
    }

}
