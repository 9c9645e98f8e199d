/*
 * Reply activity, drawn exactly as a SimpleActivity but logging under its own logger.
 */
package com.seldaria.doc.gen.svg.bpel;

import java.util.logging.Logger;

public class ReplyActivity extends SimpleActivity {

	public ReplyActivity() {
		logger = Logger.getLogger(ReplyActivity.class.getCanonicalName());
	}

}
