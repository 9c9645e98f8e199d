/*
 * Simple activity whose only addition is a logger named after this class.
 */
package com.seldaria.doc.gen.svg.bpel;

import java.util.logging.Logger;

public class AssignActivity extends SimpleActivity {

	public AssignActivity() {
		logger = Logger.getLogger(AssignActivity.class.getCanonicalName());
	}

}
