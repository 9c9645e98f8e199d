/*
 * Draws a repeat-until loop as a box that holds its children and a start icon, with elbow arrows
 * from the icon to each child and back again. processSubActivities gathers the children, and
 * getVisualBox sizes the box from them once and caches it. layoutHorizontal or layoutVertical then
 * place the box, the icon and the children, and getSVGElements emits the box, icon, children and
 * arrows. Children must be gathered before the first getVisualBox call, because the cached size is
 * never recomputed. Layout must run before arrows are built, because every arrow point reads
 * positions that layout sets.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TActivity;
import com.seldaria.core.bpel.xml.TRepeatUntil;
import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class RepeatUntilActivity extends SimpleActivity {

	public RepeatUntilActivity() {
		logger = Logger.getLogger(RepeatUntilActivity.class.getCanonicalName());
	}

	@Override
	public Box getVisualBox() {
		// The size is computed on the first call and cached in visualBox, so later changes to
		// subActivities do not resize the box.
		if (visualBox == null) {
			int width = 0;
			int height = 0;
			for (AbstractActivity a : subActivities) {
				// In vertical mode child widths are summed and the tallest child sets the height,
				// so children sit side by side; horizontal mode sums heights and keeps the widest
				// child instead.
				if (layoutManager.isVertical()) {
					width += a.getVisualBox().getWidth();
					if (height < a.getVisualBox().getHeight()) {
						height = a.getVisualBox().getHeight();
					}
				} else {
					height += a.getVisualBox().getHeight();
					if (width < a.getVisualBox().getWidth()) {
						width = a.getVisualBox().getWidth();
					}
				}
			}
			// Account for spacings - between the box and the icon. One before the children and one after the children.
			width += 2 * layoutManager.getSpacing();
			height += 2 * layoutManager.getSpacing();
			// Add the icon
			height += getStartIcon().getHeight();
			height += layoutManager.getSpacing(); // Spacing between icon and children
			width += getStartIcon().getWidth();
			width += layoutManager.getSpacing(); // Spacing between icon and children
			visualBox = new Box(0, 0, width, height);
			visualBox.setText(getStartIcon().getText());
		}
		return visualBox;
	}

	@Override
	protected void processSubActivities(TActivity activity) {
		if (activity != null) {
			// The cast throws ClassCastException for any other activity type; a null activity does
			// nothing.
			TRepeatUntil repeatUntil = (TRepeatUntil) activity;
			// Extension content from getAny is only printed and never becomes a child activity.
			for (java.lang.Object o : repeatUntil.getAny()) {
				System.out.println("Any Object " + o.getClass().getCanonicalName());
			}
			// Each typed child slot is offered to processActivity in this fixed order.
			processActivity(repeatUntil.getAssign());
			processActivity(repeatUntil.getCompensate());
			processActivity(repeatUntil.getCompensateScope());
			processActivity(repeatUntil.getEmpty());
			processActivity(repeatUntil.getExit());
			processActivity(repeatUntil.getFlow());
			processActivity(repeatUntil.getForEach());
			processActivity(repeatUntil.getIf());
			processActivity(repeatUntil.getInvoke());
			processActivity(repeatUntil.getPick());
			processActivity(repeatUntil.getReceive());
			processActivity(repeatUntil.getRepeatUntil());
			processActivity(repeatUntil.getReply());
			processActivity(repeatUntil.getRethrow());
			processActivity(repeatUntil.getScope());
			processActivity(repeatUntil.getSequence());
			processActivity(repeatUntil.getThrow());
			processActivity(repeatUntil.getValidate());
			processActivity(repeatUntil.getWait());
			processActivity(repeatUntil.getWhile());
		}
	}

	@Override
	public List<Element> getSVGElements() {
		List<Element> elements = new ArrayList<Element>();
		// The box and its label come first, then the start icon, the child elements and finally
		// the arrows.
		elements.add(getBoxDefinition());
		elements.add(getBoxTextDefinition());
		elements.add(getStartImageDefinition());
		elements.addAll(getSVGSubActivityElements());
		elements.addAll(getArrows());
		return elements;
	}

	@Override
	protected void layoutHorizontal(int xLeft, int yTop) {
		Box myVisualBox = getVisualBox();
		myVisualBox.setX(xLeft);
		myVisualBox.setY(yTop);
		// In horizontal mode the icon sits at the top-right corner, inset by one spacing from the
		// right and top edges.
		int childXLeft = xLeft + getVisualBox().getWidth() - getStartIcon().getWidth() - layoutManager.getSpacing();
		int childYTop = yTop + layoutManager.getSpacing();
		getStartIcon().setX(childXLeft);
		getStartIcon().setY(childYTop);
		// Children start below the icon, one spacing in from the left edge; every child gets this
		// same top-left corner because the loop never advances it.
		childXLeft = xLeft;
		childYTop += getStartIcon().getHeight();
		childXLeft += layoutManager.getSpacing();
		childYTop += layoutManager.getSpacing();
		for (AbstractActivity a : subActivities) {
			a.layout(childXLeft, childYTop);
		}
	}

	@Override
	protected void layoutVertical(int xLeft, int yTop) {
		Box myVisualBox = getVisualBox();
		myVisualBox.setX(xLeft);
		myVisualBox.setY(yTop);
		// In vertical mode the icon sits at the bottom-left corner, inset by one spacing; the
		// 150x90 example box at (0,0) puts the icon at (10, 60).
		int childXLeft = xLeft + layoutManager.getSpacing();
		int childYTop = yTop + getVisualBox().getHeight() - getStartIcon().getHeight()
								- layoutManager.getSpacing();
		getStartIcon().setX(childXLeft);
		getStartIcon().setY(childYTop);
		// Children start right of the icon and one spacing below the top, which gives x = 10+20+10
		// = 40 and y = 10 in the example; every child gets that same corner.
		childXLeft += getStartIcon().getWidth();
		childYTop = yTop;
		childXLeft += layoutManager.getSpacing();
		childYTop += layoutManager.getSpacing();
		for (AbstractActivity a : subActivities) {
			a.layout(childXLeft, childYTop);
		}
	}

	@Override
	public Coordinates getEntryArrowCoords() {
		int xLeft = 0;
		int yTop = 0;
		// Entry is the top-centre of the whole box in vertical mode and the left-middle in
		// horizontal mode; the 150x90 box at (0,0) gives (75, 0) when vertical.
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
		int xLeft = 0;
		int yTop = 0;
		// Exit mirrors entry on the opposite edge: bottom-centre when vertical and right-middle
		// when horizontal, so the example gives (75, 90).
		if (layoutManager.isVertical()) {
			xLeft = getVisualBox().getX() + getVisualBox().getWidth() / 2;
			yTop = getVisualBox().getY() + getVisualBox().getHeight();
		} else {
			xLeft = getVisualBox().getX() + getVisualBox().getWidth();
			yTop = getVisualBox().getY() + getVisualBox().getHeight() / 2;
		}
		return new Coordinates(xLeft, yTop);
	}

	/**
	 * Point where arrows leave the start icon toward a child: the icon's top-centre when vertical
	 * and its left-middle when horizontal.
	 */
	protected Coordinates getStartIconExitArrowCoords() {
		int xLeft = 0;
		int yTop = 0;
		if (layoutManager.isVertical()) {
			xLeft = getStartIcon().getX() + getStartIcon().getWidth() / 2;
			yTop = getStartIcon().getY();
		} else {
			xLeft = getStartIcon().getX();
			yTop = getStartIcon().getY() + getStartIcon().getHeight() / 2;
		}
		return new Coordinates(xLeft, yTop);
	}

	/**
	 * Point where arrows come back into the start icon: the icon's right-middle when vertical and
	 * its bottom-centre when horizontal.
	 */
	protected Coordinates getStartIconEntryArrowCoords() {
		int xLeft = 0;
		int yTop = 0;
		if (layoutManager.isVertical()) {
			xLeft = getStartIcon().getX() + getStartIcon().getWidth();
			yTop = getStartIcon().getY() + getStartIcon().getHeight() / 2;
		} else {
			xLeft = getStartIcon().getX() + getStartIcon().getWidth() / 2;
			yTop = getStartIcon().getY() + getStartIcon().getHeight();			
		}
		return new Coordinates(xLeft, yTop);
	}
	
	
	@Override
	protected List<Element> getArrows() {
		List<Element> elements = new ArrayList<Element>();
		// Each arrow has three points (start, one bend and end), which gives an L-shaped line.
		Coordinates[] coords = new Coordinates[3];
		int bendX = 0;
		int bendY = 0;
		int entryX = 0;
		int entryY = 0;		
		// Each child gets two arrows: one from the icon to the child and one from the child back
		// to the icon.
		for (AbstractActivity a : subActivities) {
			coords[0] = getStartIconExitArrowCoords();
			// Vertical: the line runs from the icon's top along its column to the child's entry y
			// plus half the child's start-icon height, then across to the child's left edge.
			// Horizontal: it runs along the icon's row to the child's entry x plus half its
			// start-icon width, then to the child's top edge.
			if (layoutManager.isVertical()) {
				entryX = a.getVisualBox().getX();
				entryY = a.getEntryArrowCoords().getY() + a.getStartIcon().getHeight() / 2;
				bendY = entryY;
				bendX = getStartIconExitArrowCoords().getX();				
			} else {
				entryX = a.getEntryArrowCoords().getX() + a.getStartIcon().getWidth() / 2;
				entryY = a.getVisualBox().getY();
				bendY = getStartIconExitArrowCoords().getY();
				bendX = entryX;
			}
			coords[1] = new Coordinates(bendX, bendY);
			coords[2] = a.getEntryArrowCoords();
			coords[2] = new Coordinates(entryX, entryY);
			elements.add(getArrowDefinition(coords, getId()));
			// Arrow from the child's exit point back to the icon
			coords[0] = a.getExitArrowCoords();
			// Vertical: the line runs from the child's exit along its column to the icon's entry
			// height, then across to the icon's right-middle. Horizontal: it runs along the
			// child's exit row to the icon's entry column, then to the icon's bottom-centre.
			if (layoutManager.isVertical()) {
				bendY = getStartIconEntryArrowCoords().getY();
				bendX = a.getExitArrowCoords().getX();
			} else {
				bendY = a.getExitArrowCoords().getY();
				bendX = getStartIconEntryArrowCoords().getX();
			}
			coords[1] = new Coordinates(bendX, bendY);
			coords[2] = getStartIconEntryArrowCoords();
			elements.add(getArrowDefinition(coords, getId()));
		}
		return elements;
	}

}
