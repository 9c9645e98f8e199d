/*
 * Rethrow activity, with SimpleActivity's box, icon and layout unchanged and only its own logger.
 */
package com.seldaria.doc.gen.svg.bpel;

import java.util.logging.Logger;

public class RethrowActivity extends SimpleActivity {

	public RethrowActivity() {
		logger = Logger.getLogger(RethrowActivity.class.getCanonicalName());
	}

}
