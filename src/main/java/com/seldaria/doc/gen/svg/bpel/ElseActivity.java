/*
 * Draws a labelled container box that encloses its child activities in sequence along the flow
 * direction, with a one-spacing margin all round. getVisualBox sizes and caches the box from the
 * children only; the start icon's size is not counted. Layout first places this box, then sets the
 * start icon at the inset origin and lays the children out from that same origin, centred across
 * the flow. The entry and exit points and the inter-child arrows read the positions that layout
 * sets. getSVGElements assembles the box, label, children and arrows into one list.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class ElseActivity extends SimpleActivity {

	public ElseActivity() {
		logger = Logger.getLogger(ElseActivity.class.getCanonicalName());
	}

	@Override
	public Box getVisualBox() {
		// The box is built on the first call and cached afterwards. Vertical flow sums the child
		// heights and takes the widest width; horizontal flow sums the widths and takes the
		// tallest height.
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

			// Adds one spacing on both sides. Example, horizontal, spacing 10, children 20x30 and
			// 40x50: width is 20+40+20 = 80 and height is 50+20 = 70.
			width += layoutManager.getSpacing() * 2;
			height += layoutManager.getSpacing() * 2;

			this.visualBox = new Box(0, 0, width, height);
			// The label is taken from the start icon's text, and the box sits at (0,0) until
			// layout places it.
			this.visualBox.setText(this.getStartIcon().getText());
		}
		return this.visualBox;
	}

	@Override
	public List<Element> getSVGElements() {
		List<Element> elements = new ArrayList<Element>();

		// The list goes box, then label, then the children's elements, then the arrows linking the
		// children.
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

		// This is the horizontal centre line shared by the icon and the children. For the 80x70
		// box at (0,0), the line is 35.
		centreLineOfMyBox = yTop + (myVisualBox.getHeight() / 2);

		childXLeft = xLeft + layoutManager.getSpacing();
		childYTop = centreLineOfMyBox - (getStartIcon().getHeight() / 2);
		// The start icon goes one spacing in from the left edge and is vertically centred on the
		// line. An icon 10 high gets top 30.
		getStartIcon().setX(childXLeft);
		getStartIcon().setY(childYTop);

		// The cursor is reset to the icon's x, so the first child starts at the same x as the
		// start icon. In the example, the children get (10,20) and (30,10).
		childXLeft = xLeft + layoutManager.getSpacing();
		childYTop = 0;
		for (AbstractActivity a : this.subActivities) {
			childYTop = centreLineOfMyBox - (a.getVisualBox().getHeight() / 2);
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

		// This is the vertical centre line used to centre the icon and each child horizontally.
		centreLineOfMyBox = xLeft + (myVisualBox.getWidth() / 2);

		childXLeft = centreLineOfMyBox - (getStartIcon().getWidth() / 2);
		childYTop = yTop + layoutManager.getSpacing();
		// The start icon is centred on the line, one spacing below the top of the box.
		getStartIcon().setX(childXLeft);
		getStartIcon().setY(childYTop);

		childXLeft = 0;
		// The children restart from the icon's y and move down by each child's height.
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
		// horizontal flow. It is valid once layout has run.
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
		List<Element> elements = new ArrayList<Element>();

		AbstractActivity prev = null;
		Coordinates[] coords = new Coordinates[2];
		// Each child after the first gets one arrow from its predecessor's exit to its own entry,
		// so n children give n-1 arrows.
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
