package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TExtensibleElements;
import com.seldaria.core.bpel.xml.TOnAlarmPick;

import java.util.logging.Logger;

/**
 * Shows one onAlarm branch of a pick as an onMessage branch is shown: a box holding a start icon
 * followed by the branch's activity.
 */
public class OnAlarmPickActivity extends OnMessageActivity {
	public OnAlarmPickActivity() {
		super();
		// Set after super(), so it replaces any logger the superclass constructor assigned.
		logger = Logger.getLogger(OnAlarmPickActivity.class.getCanonicalName());
	}
	@Override
	protected void processSubActivities(TExtensibleElements activity) {
		if (activity != null) {
			TOnAlarmPick onAlarm = (TOnAlarmPick) activity;
			// Extension elements are only printed to standard output and are not drawn.
			for(Object o : onAlarm.getAny()) {
				System.out.println("Any Object " + o.getClass().getCanonicalName());
			}
			// The same order as an onMessage branch, which sets the order of subActivities.
			processActivity(onAlarm.getAssign());
			// Every getter is passed on, so processActivity gets null for each activity kind the
			// branch does not hold.
			processActivity(onAlarm.getCompensate());
			processActivity(onAlarm.getCompensateScope());
			processActivity(onAlarm.getEmpty());
			processActivity(onAlarm.getExit());
			processActivity(onAlarm.getFlow());
			processActivity(onAlarm.getForEach());
			processActivity(onAlarm.getIf());
			processActivity(onAlarm.getInvoke());
			processActivity(onAlarm.getPick());
			processActivity(onAlarm.getReceive());
			processActivity(onAlarm.getRepeatUntil());
			processActivity(onAlarm.getReply());
			processActivity(onAlarm.getRethrow());
			processActivity(onAlarm.getScope());
			processActivity(onAlarm.getSequence());
			processActivity(onAlarm.getThrow());
			processActivity(onAlarm.getValidate());
			processActivity(onAlarm.getWait());
			processActivity(onAlarm.getWhile());
		}
	}
}
