/*
 * Draws a labelled container box around its child activities, which are chained along the flow
 * direction with one spacing margin on each side. getVisualBox sizes and caches the box from the
 * children's boxes. The layout methods then set this box's position and place each child centred
 * across the flow. Entry and exit points, and the arrows joining consecutive children, read those
 * positions, so they are valid only after layout. getSVGElements returns the box, label, child
 * elements and arrows together, and every step consults layoutManager's orientation.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class CatchAllActivity extends SimpleActivity {

	public CatchAllActivity() {
		logger = Logger.getLogger(CatchAllActivity.class.getCanonicalName());
	}

	@Override
	public Box getVisualBox() {
		// Once built, the box is cached and never recomputed, so later changes to the children do
		// not resize it. Vertical flow sums heights and keeps the maximum width; horizontal flow
		// sums widths and keeps the maximum height.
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

			// Adds a spacing margin on both sides. Example, vertical, spacing 5, children 40x20
			// and 60x30: height is 20+30+10 = 60 and width is 60+10 = 70.
			width += layoutManager.getSpacing() * 2;
			height += layoutManager.getSpacing() * 2;

			this.visualBox = new Box(0, 0, width, height);
			// The label is copied from the start icon's text, and the box stays at (0,0) until
			// layout sets its position.
			this.visualBox.setText(this.getStartIcon().getText());
		}
		return this.visualBox;
	}

	@Override
	public List<Element> getSVGElements() {
		List<Element> elements = new ArrayList<Element>();

		// The container's own box and label precede the children's elements, and the arrows are
		// appended last.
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

		// This is the horizontal centre line that every child is centred on. With a box 80 high at
		// y=0, the line is 40, so a child 30 high gets top 25.
		centreLineOfMyBox = yTop + (myVisualBox.getHeight() / 2);

		childXLeft = xLeft + layoutManager.getSpacing();
		childYTop = 0;
		for (AbstractActivity a : this.subActivities) {
			childYTop = centreLineOfMyBox - (a.getVisualBox().getHeight() / 2);
			// Children are laid out left to right from one spacing inside the left edge, each
			// starting where the previous one ended.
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

		// This is the vertical centre line. For the 70x60 example at (0,0), the line is 35, so the
		// 40-wide child gets x=15 and the 60-wide child gets x=5, at y=5 and y=25.
		centreLineOfMyBox = xLeft + (myVisualBox.getWidth() / 2);

		childXLeft = 0;
		childYTop = yTop + layoutManager.getSpacing();
		for (AbstractActivity a : this.subActivities) {
			childXLeft = centreLineOfMyBox - (a.getVisualBox().getWidth() / 2);
			a.layout(childXLeft, childYTop);
			childYTop += a.getVisualBox().getHeight();
		}
	}

	@Override
	public Coordinates getEntryArrowCoords() {
		// This is where an incoming arrow attaches: top-centre in vertical flow, left-middle in
		// horizontal flow.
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
		// This is where an outgoing arrow leaves: bottom-centre in vertical flow, right-middle in
		// horizontal flow.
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
		List<Element> elements = new ArrayList<Element>();

		AbstractActivity prev = null;
		Coordinates[] coords = new Coordinates[2];
		// Consecutive children are linked exit to entry. A single child or an empty list yields no
		// arrows.
		for (AbstractActivity a : this.subActivities) {
			if (prev != null) {
				coords[0] = prev.getExitArrowCoords();
				coords[1] = a.getEntryArrowCoords();
				elements.add(getArrowDefinition(coords, this.getId()));
			}
			prev = a;
		}

		return elements;
	}
}
