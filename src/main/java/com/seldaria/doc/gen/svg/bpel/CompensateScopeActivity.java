package com.seldaria.doc.gen.svg.bpel;

import java.util.logging.Logger;

public class CompensateScopeActivity extends SimpleActivity {

	/**
	 * Only the logger is set here; everything else is inherited from SimpleActivity.
	 */
	public CompensateScopeActivity() {
		logger = Logger.getLogger(CompensateScopeActivity.class
				.getCanonicalName());
	}

}
