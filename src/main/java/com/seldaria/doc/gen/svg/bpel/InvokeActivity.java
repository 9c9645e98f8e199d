/*
 * Gives invoke activities a class-named logger and otherwise inherits all drawing from
 * SimpleActivity.
 */
package com.seldaria.doc.gen.svg.bpel;

import java.util.logging.Logger;

public class InvokeActivity extends SimpleActivity {
    public InvokeActivity() {
        logger = Logger.getLogger(InvokeActivity.class.getCanonicalName());
    }
}
