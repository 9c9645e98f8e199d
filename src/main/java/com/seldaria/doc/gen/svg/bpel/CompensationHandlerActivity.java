/*
 * Draws a labelled container box around its child activities, which are placed along the flow
 * direction inside a one-spacing margin. getVisualBox computes the size once from the children's
 * boxes and caches it. The layout methods position the box and then each child, centred across the
 * flow. Entry and exit points sit on the box edges once layout has run. Unlike a sequential
 * container, it produces no arrows between its children, so getSVGElements yields only the box,
 * its label and the children's own elements.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class CompensationHandlerActivity extends SimpleActivity {

	public CompensationHandlerActivity() {
		logger = Logger.getLogger(CompensationHandlerActivity.class
				.getCanonicalName());
	}

	@Override
	public Box getVisualBox() {
		// The size is cached after the first call. Vertical flow stacks child heights and takes
		// the widest width; horizontal flow chains widths and takes the tallest height.
		if (visualBox == null) {
			int width = 0;
			int height = 0;

			for (AbstractActivity a : this.subActivities) {
				if (this.layoutManager.isVertical()) {
					height += a.getVisualBox().getHeight();
					if (width < a.getVisualBox().getWidth())
						width = a.getVisualBox().getWidth();
				} else {
					width += a.getVisualBox().getWidth();
					if (height < a.getVisualBox().getHeight())
						height = a.getVisualBox().getHeight();
				}
			}

			// Adds a margin of one spacing on each side. Example, horizontal, spacing 10, one
			// child 50x40: the result is 70x60.
			width += layoutManager.getSpacing() * 2;
			height += layoutManager.getSpacing() * 2;

			this.visualBox = new Box(0, 0, width, height);
			// The box keeps the origin (0,0) until layout moves it, and its text comes from the
			// start icon.
			this.visualBox.setText(this.getStartIcon().getText());
		}
		return this.visualBox;
	}

	@Override
	public List<Element> getSVGElements() {
		List<Element> elements = new ArrayList<Element>();

		// The box and label are listed first, then the children's elements, then the arrow list.
		elements.add(getBoxDefinition());
		elements.add(getBoxTextDefinition());

		elements.addAll(getSVGSubActivityElements());

		elements.addAll(getArrows());

		return elements;
	}

	@Override
	protected void layoutHorizontal(int xLeft, int yTop) {
		int childXLeft, childYTop, centreLineOfMyBox;
		Box myVisualBox = getVisualBox();

		myVisualBox.setX(xLeft);
		myVisualBox.setY(yTop);

		// Children are centred on this line. For the 70x60 example at (0,0), the line is 30, so
		// the 40-high child is placed at (10,10).
		centreLineOfMyBox = yTop + (myVisualBox.getHeight() / 2);

		childXLeft = xLeft + layoutManager.getSpacing();
		childYTop = centreLineOfMyBox - (getStartIcon().getHeight() / 2);
		for (AbstractActivity a : this.subActivities) {
			childYTop = centreLineOfMyBox - (a.getVisualBox().getHeight() / 2);
			// Each child is positioned, then the x cursor moves past its width, leaving no gap
			// between neighbouring children.
			a.layout(childXLeft, childYTop);
			childXLeft += a.getVisualBox().getWidth();
		}
	}

	@Override
	protected void layoutVertical(int xLeft, int yTop) {
		int childXLeft, childYTop, centreLineOfMyBox;
		Box myVisualBox = getVisualBox();

		myVisualBox.setX(xLeft);
		myVisualBox.setY(yTop);

		// In vertical flow, children are centred on this vertical line and stacked from one
		// spacing below the top.
		centreLineOfMyBox = xLeft + (myVisualBox.getWidth() / 2);

		childXLeft = centreLineOfMyBox - (getStartIcon().getWidth() / 2);
		childYTop = yTop + layoutManager.getSpacing();
		for (AbstractActivity a : this.subActivities) {
			childXLeft = centreLineOfMyBox - (a.getVisualBox().getWidth() / 2);
			a.layout(childXLeft, childYTop);
			childYTop += a.getVisualBox().getHeight();
		}
	}

	@Override
	public Coordinates getEntryArrowCoords() {
		// The entry point is the top-centre of the box when vertical and the left-middle when
		// horizontal.
		int xLeft = 0, yTop = 0;

		if (this.layoutManager.isVertical()) {
			xLeft = getVisualBox().getX() + (getVisualBox().getWidth() / 2);
			yTop = getVisualBox().getY();
		} else {
			xLeft = getVisualBox().getX();
			yTop = getVisualBox().getY() + (getVisualBox().getHeight() / 2);
		}

		return new Coordinates(xLeft, yTop);
	}

	@Override
	public Coordinates getExitArrowCoords() {
		// The exit point is the bottom-centre of the box when vertical and the right-middle when
		// horizontal.
		int xLeft = 0, yTop = 0;

		if (this.layoutManager.isVertical()) {
			xLeft = getVisualBox().getX() + (getVisualBox().getWidth() / 2);
			yTop = getVisualBox().getY() + (getVisualBox().getHeight());
		} else {
			xLeft = getVisualBox().getX() + (getVisualBox().getWidth());
			yTop = getVisualBox().getY() + (getVisualBox().getHeight() / 2);
		}

		return new Coordinates(xLeft, yTop);
	}

	@Override
	protected List<Element> getArrows() {
		// No connectors are made between children here, so the list is always empty.
		List<Element> elements = new ArrayList<Element>();

		return elements;
	}
}
