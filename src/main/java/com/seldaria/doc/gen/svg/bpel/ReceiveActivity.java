/*
 * Receive step drawn entirely by inherited SimpleActivity behaviour, with its own logger.
 */
package com.seldaria.doc.gen.svg.bpel;

import java.util.logging.Logger;

public class ReceiveActivity extends SimpleActivity {

    public ReceiveActivity() {
        logger = Logger.getLogger(ReceiveActivity.class.getCanonicalName());
    }

}
