/*
 * Represents an empty activity as a SimpleActivity with a logger named after this class.
 */
package com.seldaria.doc.gen.svg.bpel;

import java.util.logging.Logger;

public class EmptyActivity extends SimpleActivity {

    public EmptyActivity() {
        this.logger = Logger.getLogger(EmptyActivity.class.getCanonicalName());
    }

}
