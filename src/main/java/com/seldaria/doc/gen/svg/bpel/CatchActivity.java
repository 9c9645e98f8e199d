/*
 * Draws a container box that encloses its child activities, laid end to end along the flow
 * direction with one spacing margin on every side, and labelled with the start icon's text.
 * getVisualBox works out and caches the size from the children's own boxes. The layout methods
 * then place this box and each child in turn, centring children across the flow. Only after layout
 * do the entry and exit points, and the arrows between consecutive children, hold real positions.
 * getSVGElements gathers the box, label, child elements and arrows into one list; orientation is
 * read from layoutManager at each step, so it should stay the same between sizing and layout.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class CatchActivity extends SimpleActivity {

	public CatchActivity() {
		logger = Logger.getLogger(CatchActivity.class.getCanonicalName());
	}

	@Override
	public Box getVisualBox() {
		// The size is computed once and kept in visualBox, so later calls return the same Box.
		// Children must therefore be fully sized before the first call. In vertical flow the
		// height sums the child heights and the width takes the widest child; horizontal flow is
		// the mirror image.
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

			// One spacing margin is added on each side. Example, horizontal, spacing 10, children
			// 30x40 and 50x60: width is 30+50+20 = 100 and height is 60+20 = 80. With no children
			// the box is 20x20.
			width += layoutManager.getSpacing() * 2;
			height += layoutManager.getSpacing() * 2;

			this.visualBox = new Box(0, 0, width, height);
			// The box starts at (0,0) until layout moves it, and its label is taken from the start
			// icon's text.
			this.visualBox.setText(this.getStartIcon().getText());
		}
		return this.visualBox;
	}

	@Override
	public List<Element> getSVGElements() {
		List<Element> elements = new ArrayList<Element>();

		// The box and label come first and the arrows last, so a renderer that appends in list
		// order draws the container beneath its children and connectors.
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

		// Children are centred on this line, and integer division rounds half-heights down. For
		// the 100x80 box above placed at (0,0), the centre is 40, the first child goes to (10,20)
		// and the second to (40,10).
		centreLineOfMyBox = yTop + (myVisualBox.getHeight() / 2);

		childXLeft = xLeft + layoutManager.getSpacing();
		childYTop = 0;
		for (AbstractActivity a : this.subActivities) {
			childYTop = centreLineOfMyBox - (a.getVisualBox().getHeight() / 2);
			// Each child is placed before the cursor advances by its width, so children sit edge
			// to edge with no gap between them.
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

		// In vertical flow, children are centred on the box's vertical centre line and stacked
		// downward, starting one spacing below the top.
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
		// The entry point is the top-centre of the box in vertical flow and the left-middle in
		// horizontal flow. It depends on the position that layout has set.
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
		// The exit point is on the opposite edge (bottom-centre when vertical, right-middle when
		// horizontal), so arrows run in the flow direction.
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
		// One arrow joins each consecutive pair, from the earlier child's exit to the next child's
		// entry, so n children give n-1 arrows and zero or one child give none. The two-slot array
		// is refilled for each pair, and every arrow is tagged with this activity's id.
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
