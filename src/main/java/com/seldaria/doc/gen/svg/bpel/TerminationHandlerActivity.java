/*
 * Draws a termination handler as a labelled box around its children, placed in a row or column
 * with one spacing of padding and no arrows between them. getVisualBox sizes the box once from the
 * children's boxes, and the layout methods centre each child on the box's midline. The entry and
 * exit points lie on the box's outer edges. No start icon is drawn: getSVGElements emits the box,
 * its label, the children and an empty arrow list.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class TerminationHandlerActivity extends SimpleActivity {

	public TerminationHandlerActivity() {
		logger = Logger.getLogger(TerminationHandlerActivity.class.getCanonicalName());
	}

	@Override
	public Box getVisualBox() {
		if (visualBox == null) {
			int width = 0;
			int height = 0;
			// Vertical mode sums child heights and keeps the widest; horizontal mode sums widths
			// and keeps the tallest; one spacing is then added on each side. Example, horizontal,
			// spacing 10, children 60x30 and 40x50: width is 120 and height is 70.
			for (AbstractActivity a : subActivities) {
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
	public List<Element> getSVGElements() {
		List<Element> elements = new ArrayList<Element>();
		elements.add(getBoxDefinition());
		elements.add(getBoxTextDefinition());
		elements.addAll(getSVGSubActivityElements());
		elements.addAll(getArrows());
		return elements;
	}

	@Override
	protected void layoutHorizontal(int xLeft, int yTop) {
		Box myVisualBox = getVisualBox();
		myVisualBox.setX(xLeft);
		myVisualBox.setY(yTop);
		// Each child is centred on the horizontal midline. In the example at (0,0) the midline y
		// is 35, so the children land at (10, 20) and (70, 10).
		int centreLineOfMyBox = yTop + myVisualBox.getHeight() / 2;
		int childXLeft = xLeft + layoutManager.getSpacing();
		int childYTop = centreLineOfMyBox - getStartIcon().getHeight() / 2;
		for (AbstractActivity a : subActivities) {
			childYTop = centreLineOfMyBox - a.getVisualBox().getHeight() / 2;
			a.layout(childXLeft, childYTop);
			childXLeft += a.getVisualBox().getWidth();
		}
	}

	@Override
	protected void layoutVertical(int xLeft, int yTop) {
		Box myVisualBox = getVisualBox();
		myVisualBox.setX(xLeft);
		myVisualBox.setY(yTop);
		// Vertical mirrors horizontal: children are centred on the box's vertical midline and
		// stacked from one spacing below the top.
		int centreLineOfMyBox = xLeft + myVisualBox.getWidth() / 2;
		int childXLeft = centreLineOfMyBox - getStartIcon().getWidth() / 2;
		int childYTop = yTop + layoutManager.getSpacing();
		for (AbstractActivity a : subActivities) {
			childXLeft = centreLineOfMyBox - a.getVisualBox().getWidth() / 2;
			a.layout(childXLeft, childYTop);
			childYTop += a.getVisualBox().getHeight();
		}
	}

	@Override
	public Coordinates getEntryArrowCoords() {
		int xLeft = 0;
		int yTop = 0;
		// Entry and exit lie on the box edges: top-centre and bottom-centre when vertical,
		// left-middle and right-middle when horizontal.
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
		// Returning an empty list instead of SimpleActivity's exception lets getSVGElements add
		// the arrows without failing; children are not joined by arrows.
		List<Element> elements = new ArrayList<Element>();
		return elements;
	}
	
}
