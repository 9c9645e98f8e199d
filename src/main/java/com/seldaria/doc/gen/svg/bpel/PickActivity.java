/*
 * Draws a pick as an SVG node: a box with a start icon, its branches laid side by side across the
 * flow, and an end icon. Bent arrows fan out from the start icon to each branch and run back into
 * the end icon. processSubActivities collects the on-message branches and then the on-alarm
 * branches, and getVisualBox sizes the box from them. The layout methods position the box, the
 * icons and the branches, and getSVGElements emits the shapes and arrows. The cached visualBox and
 * the icon positions set by layout are shared state, so sizing must follow branch collection and
 * layout must come before getArrows.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TActivity;
import com.seldaria.core.bpel.xml.TOnAlarmPick;
import com.seldaria.core.bpel.xml.TOnMessage;
import com.seldaria.core.bpel.xml.TPick;
import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class PickActivity extends SimpleActivity {
	public PickActivity() {
		super();
		logger = Logger.getLogger(PickActivity.class.getCanonicalName());
	}
	@Override
	protected void processSubActivities(TActivity activity) {
		if (activity != null) {
			
			// The cast throws ClassCastException if the activity is not a TPick.
			TPick pick = (TPick) activity;
			// All on-message branches are handed over before any on-alarm branch.
			for(TOnMessage msg : pick.getOnMessage()) {
				processActivity(msg);
			}
			
			for(TOnAlarmPick alarm : pick.getOnAlarm()) {
				processActivity(alarm);
			}
		}
	}
	public Box getVisualBox() {
		if (visualBox == null) {
			int width = 0;
			int height = 0;
			
			// Branches run across the flow axis. In vertical mode their widths add and the tallest
			// sets the height; in horizontal mode their heights add and the widest sets the width.
			// Example, vertical with spacing 10, branches 100x50 and 80x70, both icons 20 high:
			// width 180+20 = 200, height 70+20+20+20+20+20 = 170.
			for(AbstractActivity subActivity: subActivities) {
				if ( layoutManager.isVertical() ) {
					width+=subActivity.getVisualBox().getWidth();
					if (height < subActivity.getVisualBox().getHeight()) {
						height = subActivity.getVisualBox().getHeight();
					}
				} else {
					height += subActivity.getVisualBox().getHeight();
					if (width < subActivity.getVisualBox().getWidth()) {
						width = subActivity.getVisualBox().getWidth();
					}
				}
			}
			
			width += layoutManager.getSpacing()*2;
			height += layoutManager.getSpacing() * 2;
			// Along the flow axis both the start and end icons get room, each with two spacings.
			if ( layoutManager.isVertical() ) {
				height+=getStartIcon().getHeight();
				height+= layoutManager.getSpacing()*2;
				
				height+=getEndIcon().getHeight();
				height+= layoutManager.getSpacing()*2;
			} else {
				width +=getStartIcon().getWidth();
				width += layoutManager.getSpacing()*2;
				
				width+=getEndIcon().getWidth();
				width+= layoutManager.getSpacing()*2;
			}
			
			// Unlike the on-message box, no caption text is set on this box.
			visualBox = new Box(0,0,width,height);
		}
		return visualBox;
	}
	public List<Element> getSVGElements() {
		List<Element> elements = new ArrayList<Element>();
		
		elements.add(getBoxDefinition());
		elements.add(getStartImageDefinition());
		elements.addAll(getSVGSubActivityElements());
		elements.add(getEndImageDefinition());
		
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
		// verticalCentreLineOfMyBox holds the y of the box's middle and
		// horizontalCentreLineOfMyBox holds its x. The icons centre on the first and the branches
		// on the second.
		int verticalCentreLineOfMyBox = yTop + myVisualBox.getHeight()/2;
		int horizontalCentreLineOfMyBox = xLeft +myVisualBox.getWidth()/2;
		//do sub layouts
		int childXLeft = xLeft + layoutManager.getSpacing();
		int childYTop = verticalCentreLineOfMyBox - getStartIcon().getHeight()/2;
		getStartIcon().setX(childXLeft);
		getStartIcon().setY(childYTop);
		
		childXLeft=0;
		// Branches stack downward from one spacing below the top edge, each centred on the box's
		// middle column, with no gap between them.
		childYTop = yTop + layoutManager.getSpacing();
		for(AbstractActivity subActivity: subActivities) {
			childXLeft = horizontalCentreLineOfMyBox - subActivity.getVisualBox().getWidth()/2;
			subActivity.layout(childXLeft, childYTop);
			childYTop += subActivity.getVisualBox().getHeight();
		}
		
		
		// The end icon sits one spacing in from the right edge and is vertically centred,
		// mirroring the start icon.
		childXLeft = xLeft +myVisualBox.getWidth()  - getEndIcon().getWidth() - layoutManager.getSpacing();
		childYTop = verticalCentreLineOfMyBox - getEndIcon().getHeight()/2;
		getEndIcon().setX(childXLeft);
		getEndIcon().setY(childYTop);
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
		int verticalCentreLineOfMyBox = yTop +myVisualBox.getHeight()/2;
		int horizontalCentreLineOfMyBox = xLeft +myVisualBox.getWidth()/2;
		//do sub layouts
		int childXLeft = horizontalCentreLineOfMyBox - getStartIcon().getWidth()/2;
		int childYTop = yTop + layoutManager.getSpacing();
		getStartIcon().setX(childXLeft);
		getStartIcon().setY(childYTop);
		
		// Branches run left to right from one spacing inside the left edge, each centred on the
		// box's middle row.
		childXLeft=xLeft+layoutManager.getSpacing();
		childYTop = 0;
		for(AbstractActivity subActivity: subActivities) {
			childYTop = verticalCentreLineOfMyBox - subActivity.getVisualBox().getHeight()/2;
			subActivity.layout(childXLeft, childYTop);
			childXLeft += subActivity.getVisualBox().getWidth();
		}
		
		
		childXLeft = horizontalCentreLineOfMyBox - getEndIcon().getWidth()/2;
		// The end icon sits one spacing above the bottom edge and is centred horizontally.
		childYTop = yTop + myVisualBox.getHeight()  - getEndIcon().getHeight() - layoutManager.getSpacing();
		getEndIcon().setX(childXLeft);
		getEndIcon().setY(childYTop);
	}
	
	/**
	 * The pick's exit point comes from its end icon rather than the box edge: its bottom centre
	 * when vertical and its right middle when horizontal.
	 */
	public Coordinates getExitArrowCoords() {
		int xLeft = 0;
		int yTop = 0;
		if (layoutManager.isVertical()) {
			xLeft = getEndIcon().getX() + getEndIcon().getWidth()/2;
			yTop = getEndIcon().getY()+getEndIcon().getHeight();
		} else {
			xLeft = getEndIcon().getX()+getEndIcon().getWidth();
			yTop = getEndIcon().getY()+getEndIcon().getHeight()/2;
		}
		
		return new Coordinates(xLeft, yTop);
	}
	
	protected Coordinates getStartIconExitArrowCoords() {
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
	/**
	 * The end icon's incoming point is its top centre when vertical and its left middle when
	 * horizontal.
	 */
	public Coordinates getEndIconEntryArrowCoords() {
		int xLeft = 0;
		int yTop = 0;
		if (layoutManager.isVertical()) {
			xLeft = getEndIcon().getX() + getEndIcon().getWidth()/2;
			yTop = getEndIcon().getY();
		} else {
			xLeft = getEndIcon().getX();
			yTop = getEndIcon().getY()+getEndIcon().getHeight()/2;
		}
		
		return new Coordinates(xLeft, yTop);
	}
	protected List<Element> getArrows() {
		
		Coordinates startIconExitArrowCoord = getStartIconExitArrowCoords();
		Coordinates endIconEntryArrowCoords = getEndIconEntryArrowCoords();
		Coordinates firstBendCoords = new Coordinates();
		Coordinates secondBendCoords = new Coordinates();
		
		List<Element> elements = new ArrayList<Element>();
		// The fan-out bends sit half a spacing past the start icon. Integer division makes a
		// spacing of 5 give 2.
		int bendSpace = layoutManager.getSpacing() / 2;
		
		// The merge bends are pushed back further when the start icon is taller than the end icon,
		// and the value is clamped at zero. Example: spacing 10 gives bendSpace 5. Icons 20 and 16
		// high give 5+4 = 9, so exit arrows turn 14 before the end icon entry. Icons 10 and 30
		// give -15, clamped to 0, so they turn 5 before.
		int exitArrowAdjust = bendSpace + (getStartIcon().getHeight() - getEndIcon().getHeight());
		if(exitArrowAdjust < 0) {
			exitArrowAdjust = 0;
		}
		
		
		Coordinates coords[] = new Coordinates[4];
		
		// Each branch gets two four-point arrows, one from the start icon and one into the end
		// icon. With no branches no arrows are drawn, and the end icon stands unconnected.
		for(AbstractActivity subActivity: subActivities) {
			coords[0] =  startIconExitArrowCoord;
			firstBendCoords = new Coordinates();
			secondBendCoords = new Coordinates();
			// In vertical mode the arrow drops bendSpace below the start icon, runs sideways to
			// the branch's x, then goes down to the branch entry.
			if (layoutManager.isVertical()) {
				
				firstBendCoords.setX(startIconExitArrowCoord.getX());
				firstBendCoords.setY(startIconExitArrowCoord.getY()+bendSpace);
				
				secondBendCoords.setX(subActivity.getEntryArrowCoords().getX());
				secondBendCoords.setY(startIconExitArrowCoord.getY()+bendSpace);
				
			} else {
				//horizontal
				firstBendCoords.setX(startIconExitArrowCoord.getX()+bendSpace);
				firstBendCoords.setY(startIconExitArrowCoord.getY());
				
				secondBendCoords.setX(startIconExitArrowCoord.getX()+bendSpace);
				secondBendCoords.setY(subActivity.getEntryArrowCoords().getY());
			}
			
			coords[1] = firstBendCoords;
			coords[2] = secondBendCoords;
			coords[3] = subActivity.getEntryArrowCoords();
			elements.add(this.getArrowDefinition(coords , getId()));
			
			
			
			// The array is reused, but fresh bend objects are made and all four slots are
			// rewritten before the second arrow is built.
			coords[0] =  subActivity.getExitArrowCoords();
			
			firstBendCoords = new Coordinates();
			secondBendCoords = new Coordinates();
			// The arrow leaves the branch exit and meets a merge row shared by all branches just
			// before the end icon. It runs along that row to the end icon's x, then goes into the
			// icon.
			if (layoutManager.isVertical()) {
				
				firstBendCoords.setX(subActivity.getExitArrowCoords().getX());
				firstBendCoords.setY(endIconEntryArrowCoords.getY()-bendSpace - exitArrowAdjust);
				
				secondBendCoords.setX(endIconEntryArrowCoords.getX());
				secondBendCoords.setY(endIconEntryArrowCoords.getY()-bendSpace - exitArrowAdjust);
				
			} else {
				//horizontal
				firstBendCoords.setX(endIconEntryArrowCoords.getX()-bendSpace - exitArrowAdjust);
				firstBendCoords.setY(subActivity.getExitArrowCoords().getY());
				
				secondBendCoords.setX(endIconEntryArrowCoords.getX()-bendSpace - exitArrowAdjust);
				secondBendCoords.setY(endIconEntryArrowCoords.getY());
			}
			
			coords[1] = firstBendCoords;
			coords[2] = secondBendCoords;
			coords[3] = endIconEntryArrowCoords;
			elements.add(this.getArrowDefinition(coords , getId()));
		}
		
		return elements;
	}
}
