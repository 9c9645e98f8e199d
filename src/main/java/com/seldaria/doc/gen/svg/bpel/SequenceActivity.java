/*
 * Draws a sequence in one of two ways. Expanded, it is a box of children laid out in a row or
 * column and joined by straight arrows. Collapsed, it is a plain SimpleActivity icon box. It is
 * collapsed when the layout manager's collapse flag is on and isCollapsable holds, and the sizing,
 * layout, arrow-point and drawing methods each test that condition first. processSubActivities
 * gathers no children for a collapsed sequence, and the expanded box size is cached on first use.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TActivity;
import com.seldaria.core.bpel.xml.TSequence;
import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class SequenceActivity extends SimpleActivity {

	public SequenceActivity() {
		logger = Logger.getLogger(SequenceActivity.class.getCanonicalName());
	}

	@Override
	public Box getVisualBox() {
		// A collapsed sequence takes SimpleActivity's icon-sized box instead.
		if (layoutManager.isCollapseComposites() && isCollapsable()) {
			return super.getVisualBox();
		}
		if (visualBox == null) {
			int width = 0;
			int height = 0;
			for (AbstractActivity a : subActivities) {
				// Vertical mode stacks the children, summing heights and keeping the widest;
				// horizontal mode puts them in a row. Example, vertical, spacing 10, children
				// 100x40 and 80x60: width is 100+20 = 120 and height is 100+20 = 120.
				if (layoutManager.isVertical()) {
					height += a.getVisualBox().getHeight();
					if (width < a.getVisualBox().getWidth()) {
						width = a.getVisualBox().getWidth();
					}
				} else {
					width += a.getVisualBox().getWidth();
					if (height < a.getVisualBox().getHeight()) {
						height = a.getVisualBox().getHeight();
					}
				}
			}
			// Account for spacings - one before the children and one after the children.
			width += 2 * layoutManager.getSpacing();
			height += 2 * layoutManager.getSpacing();
			visualBox = new Box(0, 0, width, height);
			visualBox.setText(getStartIcon().getText());
		}
		return visualBox;
	}

	@Override
	protected void processSubActivities(TActivity activity) {
		if (activity != null) {
			logger.log(Level.FINE, "Activity Type " + activity.getClass().getCanonicalName());
			TSequence sequence = (TSequence) activity;
			// A collapsed sequence gathers no children, so there is nothing inside it to size,
			// place or draw.
			if (!layoutManager.isCollapseComposites() || !isCollapsable()) {				
				//Iterate through the sequence's activites with the processActivity method
				for (java.lang.Object o : sequence.getActivity()) {
					// Each item in the sequence's activity list is cast to TActivity.
					processActivity((TActivity) o);
				}
			}
		}
	}

	/**
	 * Only a named sequence can collapse, and only when its name is absent from the open-composite
	 * properties; listing a name there keeps that sequence expanded. A null or empty name always
	 * gives false.
	 */
	protected boolean isCollapsable() {
		boolean collapsable = false;
		String name = getActivityName();
		if (name != null && name.length() > 0) {
			if (layoutManager.getOpenCompositeActivitiesProperties().getProperty(name) == null){
				collapsable = true;
			}
		}		
		logger.log(Level.FINEST, "Activity " + name + " collapseable = " + collapsable);
		return collapsable;
	}

	@Override
	public boolean isMinimised() {
		// Minimised and collapsed use the same test, so getSVGElements and the layout methods
		// agree on which form is drawn.
		return (layoutManager.isCollapseComposites() && isCollapsable());
	}
	
	@Override
	public List<Element> getSVGElements() {
		if (isMinimised()) {
			return super.getSVGElements();
		}
		List<Element> elements = new ArrayList<Element>();
		elements.add(getBoxDefinition());
		// The label is drawn only when the layout manager enables sequence names.
		if (layoutManager.isShowSequenceName()) {
			elements.add(getBoxTextDefinition());
		}
		// The minimize icon is added only when the activity has a non-empty name.
		if (layoutManager.isShowMinimize() && getActivity().getName() != null && getActivity().getName().length() > 0) {
			elements.add(getMinimizeImageDefinition());
		}
		elements.addAll(getSVGSubActivityElements());
		elements.addAll(getArrows());
		return elements;
	}

	@Override
	protected void layoutHorizontal(int xLeft, int yTop) {
		if (layoutManager.isCollapseComposites() && isCollapsable()) {
			super.layoutHorizontal(xLeft, yTop);
		} else {
			Box myVisualBox = getVisualBox();
			myVisualBox.setX(xLeft);
			myVisualBox.setY(yTop);
			// Children are centred on the box's horizontal midline and placed left to right,
			// starting one spacing inside the left edge.
			int centreLineOfMyBox = yTop + myVisualBox.getHeight() / 2;
			int childXLeft = xLeft + layoutManager.getSpacing(); //Account for spacing
			int childYTop = 0;
			for (AbstractActivity a : subActivities) {
				childYTop = centreLineOfMyBox - a.getVisualBox().getHeight() / 2;
				a.layout(childXLeft, childYTop);
				childXLeft += a.getVisualBox().getWidth();
			}
			if (layoutManager.isShowMinimize()) {
				// The minimize icon sits in the top-right corner, inset by half a spacing.
				getMinimizeIcon().setX(myVisualBox.getX() + myVisualBox.getWidth() - getMinimizeIcon().getWidth() - layoutManager.getSpacing() / 2);
				getMinimizeIcon().setY(myVisualBox.getY() + layoutManager.getSpacing() / 2);
			}
		}
	}

	@Override
	protected void layoutVertical(int xLeft, int yTop) {
		if (layoutManager.isCollapseComposites() && isCollapsable()) {
			super.layoutVertical(xLeft, yTop);
		} else {
			Box myVisualBox = getVisualBox();
			myVisualBox.setX(xLeft);
			myVisualBox.setY(yTop);
			// Children are centred on the vertical midline. In the 120x120 example at (0,0) the
			// centre x is 60, so the 100-wide child goes at (10, 10) and the 80-wide child at (20,
			// 50).
			int centreLineOfMyBox = xLeft + myVisualBox.getWidth() / 2;
			int childXLeft = 0;
			int childYTop = yTop + layoutManager.getSpacing(); //Account for spacing
			for (AbstractActivity a : subActivities) {
				childXLeft = centreLineOfMyBox - a.getVisualBox().getWidth() / 2;
				a.layout(childXLeft, childYTop);
				childYTop += a.getVisualBox().getHeight();
			}	
			if (layoutManager.isShowMinimize()) {
				getMinimizeIcon().setX(myVisualBox.getX() + myVisualBox.getWidth() - getMinimizeIcon().getWidth() - layoutManager.getSpacing() / 2);
				getMinimizeIcon().setY(myVisualBox.getY() + layoutManager.getSpacing() / 2);
			}
		}
	}

	@Override
	public Coordinates getEntryArrowCoords() {
		if (layoutManager.isCollapseComposites() && isCollapsable()) {
			return super.getEntryArrowCoords();
		}
		int xLeft = 0;
		int yTop = 0;
		// Expanded entry is the top-centre of the box when vertical and the left-middle when
		// horizontal.
		if (layoutManager.isVertical()) {
			xLeft = getVisualBox().getX() + getVisualBox().getWidth() / 2;
			yTop = getVisualBox().getY();
		} else {
			xLeft = getVisualBox().getX();
			yTop = getVisualBox().getY() + getVisualBox().getHeight() / 2;
		}
		return new Coordinates(xLeft, yTop);
	}

	@Override
	public Coordinates getExitArrowCoords() {
		if (layoutManager.isCollapseComposites() && isCollapsable()) {
			return super.getExitArrowCoords();
		}
		int xLeft = 0;
		int yTop = 0;
		// Expanded exit is the bottom-centre when vertical and the right-middle when horizontal.
		if (layoutManager.isVertical()) {
			xLeft = getVisualBox().getX() + getVisualBox().getWidth() / 2;
			yTop = getVisualBox().getY() + getVisualBox().getHeight();
		} else {
			xLeft = getVisualBox().getX() + getVisualBox().getWidth();
			yTop = getVisualBox().getY() + getVisualBox().getHeight() / 2;
		}
		return new Coordinates(xLeft, yTop);
	}

	@Override
	protected List<Element> getArrows() {
		List<Element> elements = new ArrayList<Element>();
		AbstractActivity prev = null;
		Coordinates[] coords = new Coordinates[2];
		// Straight two-point arrows join each child's exit to the next child's entry, so n
		// children give n-1 arrows, and zero or one child gives none.
		for (AbstractActivity a : subActivities) {
			if (prev != null) {
				coords[0] = prev.getExitArrowCoords();
				coords[1] = a.getEntryArrowCoords();
				elements.add(getArrowDefinition(coords, getId()));
			}
			prev = a;
		}
		return elements;
	}
	
}
