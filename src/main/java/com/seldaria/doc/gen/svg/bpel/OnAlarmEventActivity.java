package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TExtensibleElements;
import com.seldaria.core.bpel.xml.TOnAlarmEvent;

import java.util.logging.Logger;

/**
 * Shows one onAlarm event handler as an onMessage branch is shown: a box holding a start icon
 * followed by the handler's scope.
 */
public class OnAlarmEventActivity extends OnMessageActivity {
	public OnAlarmEventActivity() {
		super();
		// Set after super(), so it replaces any logger the superclass constructor assigned.
		logger = Logger.getLogger(OnAlarmEventActivity.class.getCanonicalName());
	}
	@Override
	protected void processSubActivities(TExtensibleElements activity) {
		if (activity != null) {
			// Only the handler's scope is drawn, and the cast assumes the element is a
			// TOnAlarmEvent.
			processActivity(((TOnAlarmEvent) activity).getScope());
		}
	}
}
