/*
 * Draws a pick's on-message branch as an SVG node: a box holding a start icon followed by the
 * branch's body activities in one row or column. processSubActivities collects the child
 * activities from the message element, and getVisualBox sizes the box from them. layoutHorizontal
 * or layoutVertical then places the box, the icon and the children, and getSVGElements emits the
 * shapes plus connecting arrows. The layout manager's orientation flag picks the axis in every
 * method. Since visualBox is cached, children must be collected before the first sizing call, and
 * layout must run before elements and arrows are generated.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TOnMessage;
import com.seldaria.core.bpel.xml.TOnMsgCommon;
import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class OnMessageActivity extends SimpleActivity {
	public OnMessageActivity() {
		super();
		logger = Logger.getLogger(OnMessageActivity.class.getCanonicalName());
	}
	@Override
	protected void processSubActivities(TOnMsgCommon activity) {
		if (activity != null) {
			// The cast assumes callers pass a TOnMessage; any other TOnMsgCommon subtype throws
			// ClassCastException.
			TOnMessage onMsg = (TOnMessage) activity;
			// Untyped extension content is only printed to standard output; it is not turned into
			// sub-activities.
			for(Object o : onMsg.getAny()) {
				System.out.println("Any Object " + o.getClass().getCanonicalName());
			}
			// Every typed activity getter is passed on whether or not it is set, so null results
			// are left to processActivity to handle.
			processActivity(onMsg.getAssign());
			processActivity(onMsg.getCompensate());
			processActivity(onMsg.getCompensateScope());
			processActivity(onMsg.getEmpty());
			processActivity(onMsg.getExit());
			processActivity(onMsg.getFlow());
			processActivity(onMsg.getForEach());
			processActivity(onMsg.getIf());
			processActivity(onMsg.getInvoke());
			processActivity(onMsg.getPick());
			processActivity(onMsg.getReceive());
			processActivity(onMsg.getRepeatUntil());
			processActivity(onMsg.getReply());
			processActivity(onMsg.getRethrow());
			processActivity(onMsg.getScope());
			processActivity(onMsg.getSequence());
			processActivity(onMsg.getThrow());
			processActivity(onMsg.getValidate());
			processActivity(onMsg.getWait());
			processActivity(onMsg.getWhile());
			
		}
	}
	public Box getVisualBox() {
		// The size is computed once and cached, so sub-activities added after the first call, or a
		// later change of orientation, are not reflected.
		if (visualBox == null) {
			int width = 0;
			int height = 0;
			
			// Child sizes add up along the flow axis, while across it the largest child wins.
			// Example, vertical with spacing 10, children 100x40 and 80x60, start icon 20 high:
			// height 40+60+20+20+20 = 160, width 100+20 = 120.
			for(AbstractActivity subActivity: subActivities) {
				if ( layoutManager.isVertical() ) {
					height+=subActivity.getVisualBox().getHeight();
					if (width < subActivity.getVisualBox().getWidth()) {
						width = subActivity.getVisualBox().getWidth();
					}
				} else {
					width += subActivity.getVisualBox().getWidth();
					if (height < subActivity.getVisualBox().getHeight()) {
						height = subActivity.getVisualBox().getHeight();
					}
				}
			}
			
			width += layoutManager.getSpacing()*2;
			height += layoutManager.getSpacing() * 2;
			// Only the flow axis makes room for the start icon, plus two more spacings.
			if ( layoutManager.isVertical() ) {
				height+=getStartIcon().getHeight();
				height+= layoutManager.getSpacing()*2;
			} else {
				width +=getStartIcon().getWidth();
				width += layoutManager.getSpacing()*2;
			}
			
			visualBox = new Box(0,0,width,height);
			
			// The box caption comes from the start icon.
			visualBox.setText(getStartIcon().getText());
		}
		return visualBox;
	}
	public List<Element> getSVGElements() {
		List<Element> elements = new ArrayList<Element>();
		
		elements.add(getBoxDefinition());
		elements.add(getBoxTextDefinition());
		elements.add(getStartImageDefinition());
		elements.addAll(getSVGSubActivityElements());
		
		// Arrows read the positions assigned by layout, so layout must already have run.
		elements.addAll(getArrows());
		
		return elements;
	}
	/**
	 * layout in horizontal layout
	 * @param xLeft
	 * @param yTop
	 */
	protected void layoutHorizontal(int xLeft, int yTop) {
		Box myVisualBox = getVisualBox();
		myVisualBox.setX(xLeft);
		myVisualBox.setY(yTop);
		// The icon and every child are centred on this row. For an odd height the division rounds
		// down, so the centre sits one pixel high.
		int centreLineOfMyBox = yTop + myVisualBox.getHeight()/2;
		//do sub layouts
		int childXLeft = xLeft + layoutManager.getSpacing();
		int childYTop = centreLineOfMyBox - getStartIcon().getHeight()/2;
		getStartIcon().setX(childXLeft);
		getStartIcon().setY(childYTop);
		
		// Children begin one spacing after the icon and sit flush against one another, with no gap
		// between them.
		childXLeft+=getStartIcon().getWidth();
		childXLeft+=layoutManager.getSpacing();
		childYTop=0;
		
		
		for(AbstractActivity subActivity: subActivities) {
			childYTop = centreLineOfMyBox - subActivity.getVisualBox().getHeight()/2;
			subActivity.layout(childXLeft, childYTop);
			childXLeft += subActivity.getVisualBox().getWidth();
		}
	}
	
	/**
	 * layout in vertical layout
	 * @param xLeft
	 * @param yTop
	 */
	protected void layoutVertical(int xLeft, int yTop) {
		Box myVisualBox = getVisualBox();
		myVisualBox.setX(xLeft);
		myVisualBox.setY(yTop);
		// This mirrors the horizontal case: the icon and children are centred on the box's middle
		// column and stacked top to bottom.
		int centreLineOfMyBox = xLeft +myVisualBox.getWidth()/2;
		//do sub layouts
		int childXLeft = centreLineOfMyBox - getStartIcon().getWidth()/2;
		int childYTop = yTop + layoutManager.getSpacing();
		getStartIcon().setX(childXLeft);
		getStartIcon().setY(childYTop);
		
		childYTop += getStartIcon().getHeight();
		childXLeft=0;
		
		
		childYTop+=layoutManager.getSpacing();
		for(AbstractActivity subActivity: subActivities) {
			childXLeft = centreLineOfMyBox - subActivity.getVisualBox().getWidth()/2;
			subActivity.layout(childXLeft, childYTop);
			childYTop += subActivity.getVisualBox().getHeight();
		}
	}
	
	/**
	 * The entry point is the box's top centre in vertical mode and its left middle in horizontal
	 * mode.
	 */
	public Coordinates getEntryArrowCoords() {
		int xLeft = 0;
		int yTop = 0;
		
		if (layoutManager.isVertical()) {
			xLeft = getVisualBox().getX() + getVisualBox().getWidth()/2;
			yTop = getVisualBox().getY();
		} else {
			//horizontal
			xLeft = getVisualBox().getX();
			yTop = getVisualBox().getY()+getVisualBox().getHeight()/2;
		}
		return new Coordinates(xLeft, yTop);
	}
	
	/**
	 * The exit point is the bottom centre in vertical mode and the right middle in horizontal
	 * mode.
	 */
	public Coordinates getExitArrowCoords() {
		int xLeft = 0;
		int yTop = 0;
		if (layoutManager.isVertical()) {
			xLeft = getVisualBox().getX() + getVisualBox().getWidth()/2;
			yTop = getVisualBox().getY()+getVisualBox().getHeight();
		} else {
			//horizontal
			xLeft = getVisualBox().getX()+getVisualBox().getWidth();
			yTop = getVisualBox().getY()+getVisualBox().getHeight()/2;
		}
		return new Coordinates(xLeft, yTop);
	}
	protected List<Element> getArrows() {
		List<Element> elements = new ArrayList<Element>();
		
		AbstractActivity prev = null;
		// The same two-slot array is refilled for each arrow. The first arrow starts at the start
		// icon and each later one at the previous child's exit, so n children give n arrows and no
		// children give none.
		Coordinates[] coords = new Coordinates[2];
		coords[0] = getStartIconExitArrowCoords();
		
		for(AbstractActivity subActivity: subActivities) {
			if (prev!= null) {
				coords[0] = prev.getExitArrowCoords();
			}
			coords[1] = subActivity.getEntryArrowCoords();
			elements.add(getArrowDefinition(coords, getId()));
			prev = subActivity;
		}
		
		return elements;
	}
	
	/**
	 * The start icon's outgoing point is its bottom centre when vertical and its right middle when
	 * horizontal.
	 */
	public Coordinates getStartIconExitArrowCoords() {
		int xLeft = 0;
		int yTop = 0;
		if (layoutManager.isVertical()) {
			xLeft = getStartIcon().getX() + getStartIcon().getWidth()/2;
			yTop = getStartIcon().getY()+getStartIcon().getHeight();
		} else {
			xLeft = getStartIcon().getX()+getStartIcon().getWidth();
			yTop = getStartIcon().getY()+getStartIcon().getHeight()/2;
		}
		
		return new Coordinates(xLeft, yTop);
	}
}
