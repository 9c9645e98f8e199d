package com.seldaria.doc.gen.svg.bpel;

import java.util.logging.Logger;

public class CompensateActivity extends SimpleActivity {

	/**
	 * Only the logger is set here; everything else is inherited from SimpleActivity.
	 */
	public CompensateActivity() {
		logger = Logger.getLogger(CompensateActivity.class.getCanonicalName());
	}

}
