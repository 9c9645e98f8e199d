package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TOnEvent;
import com.seldaria.core.bpel.xml.TOnMsgCommon;

import java.util.logging.Logger;

/**
 * Shows one onEvent handler as an onMessage branch is shown: a box holding a start icon followed
 * by the handler's scope.
 */
public class OnEventActivity extends OnMessageActivity {
	public OnEventActivity() {
		super();
		// Set after super(), so it replaces any logger the superclass constructor assigned.
		logger = Logger.getLogger(OnEventActivity.class.getCanonicalName());
	}
	@Override
	protected void processSubActivities(TOnMsgCommon activity) {
		if (activity != null) {
			// Only the handler's scope is drawn, and the cast assumes the element is a TOnEvent.
			processActivity(((TOnEvent) activity).getScope());
		}
	}
}
