/*
 * Draws a leaf activity as its start icon inside a box padded by one spacing on every side; the
 * composite activities extend it and override its methods. getVisualBox sizes the box once from
 * the icon, and layoutHorizontal places the box and the icon, with vertical layout reusing it. The
 * entry and exit points lie on the icon's edges, and getSVGElements wraps the box, icon and icon
 * label in one SVG group. The processSubActivities overloads only log, so nothing is gathered as
 * children here.
 */
package com.seldaria.doc.gen.svg.bpel;

import com.seldaria.core.bpel.xml.TActivity;
import com.seldaria.core.bpel.xml.TExtensibleElements;
import com.seldaria.core.bpel.xml.TOnMsgCommon;
import com.seldaria.doc.gen.svg.Box;
import com.seldaria.doc.gen.svg.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class SimpleActivity extends AbstractActivity {

	public SimpleActivity() {
		logger = Logger.getLogger(SimpleActivity.class.getCanonicalName());
	}

	/**
	 *
	 * Gets the css style for the simple box. The fill colour is obtained from the layout manager's colour
	 * properties using the activity's id as a key. If it does not find the key, it uses white.
	 *
	 * @return css style for the box
	 */
	public String getSimpleBoxStyle() {
		String fillColour = layoutManager.getColourProperties().getProperty(this.getId(), "#ffffff");
		String simpleBoxStyle = ("opacity:0.5;fill:" + fillColour + ";fill-opacity:1;fill-rule:evenodd;"
						+ "stroke:#000000;stroke-width:1;stroke-linecap:square;stroke-linejoin:round;stroke-miterlimit:10;"
						+ "stroke-dasharray:none;stroke-opacity:0");
		return simpleBoxStyle;
	}

	@Override
	public Box getVisualBox() {
		if (visualBox == null) {
			// Example: a 32x32 icon with spacing 8 gives a 48x48 box; the size is cached after the
			// first call.
			int width = getStartIcon().getWidth() + 2 * layoutManager.getSpacing();
			int height = getStartIcon().getHeight() + 2 * layoutManager.getSpacing();
			visualBox = new Box(0, 0, width, height);
			visualBox.setText(getStartIcon().getText());
		}
		return visualBox;
	}

	@Override
	protected void processSubActivities(TActivity activity) {
		// The leaf overloads log at FINE and add no children.
		logger.log(Level.FINE, "No Sub Activities to Activity " + activity.getName() + "    (" + activity.getClass().getCanonicalName() + ")");
	}

	@Override
	protected void processSubActivities(TExtensibleElements extensibleElements) {
		logger.log(Level.FINE, "No Sub Activities to Extensible Element " + extensibleElements.getClass().getCanonicalName());
	}

	@Override
	protected void processSubActivities(TOnMsgCommon onMsgCommon) {
		logger.log(Level.FINE, "No Sub Activities to Message Common " + onMsgCommon.getClass().getCanonicalName());
	}

	@Override
	public List<Element> getSVGElements() {
		List<Element> elements = new ArrayList<Element>();
		// A single g element groups the parts so they share the id and the activityId XPath
		// attribute.
		Element g = getDomDocument().createElementNS(getSvgNamespace(), "g");
		g.setAttribute("id", getId());
		g.setAttribute("activityId", getActivityXPath());
		// The fill colour comes from the colour properties keyed by id, defaulting to white, and
		// stroke opacity 0 hides the outline; both are set before the box definition is requested.
		setBoxFillColour(layoutManager.getColourProperties().getProperty(this.getId(), "#ffffff"));
		setBoxStrokeOpacity(0.0);
		g.appendChild(getBoxDefinition());
		g.appendChild(getStartImageDefinition());
		g.appendChild(getStartImageTextDefinition());
		elements.add(g);
		return elements;
	}

	@Override
	public Coordinates getEntryArrowCoords() {
		int xLeft = 0;
		int yTop = 0;
		// Entry and exit use the icon, not the padded box: vertical entry is the icon's top-centre
		// and horizontal entry is its left-middle.
		if (layoutManager.isVertical()) {
			xLeft = getStartIcon().getX() + getStartIcon().getWidth() / 2;
			yTop = getStartIcon().getY();
		} else {
			xLeft = getStartIcon().getX();
			yTop = getStartIcon().getY() + getStartIcon().getHeight() / 2;
		}
		return new Coordinates(xLeft, yTop);
	}

	@Override
	public Coordinates getExitArrowCoords() {
		int xLeft = 0;
		int yTop = 0;
		// Exit is the icon's bottom-centre when vertical and its right-middle when horizontal.
		if (layoutManager.isVertical()) {
			xLeft = getStartIcon().getX() + getStartIcon().getWidth() / 2;
			yTop = getStartIcon().getY() + getStartIcon().getHeight();
		} else {
			xLeft = getStartIcon().getX() + getStartIcon().getWidth();
			yTop = getStartIcon().getY() + getStartIcon().getHeight() / 2;
		}
		return new Coordinates(xLeft, yTop);
	}

	/**
	 * Simple activities have no arrows of their own.
	 *
	 * @throws UnsupportedOperationException always
	 */
	@Override
	protected List<Element> getArrows() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	protected void layoutHorizontal(int xLeft, int yTop) {
		getVisualBox().setX(xLeft);
		getVisualBox().setY(yTop);
		// The icon is inset one spacing from the box's top-left, which centres it within the
		// padding that getVisualBox adds.
		getStartIcon().setX(xLeft + layoutManager.getSpacing());
		getStartIcon().setY(yTop + layoutManager.getSpacing());
	}

	@Override
	protected void layoutVertical(int xLeft, int yTop) {
		// A leaf is placed the same way in both orientations.
		layoutHorizontal(xLeft, yTop);
	}

	@Override
	public String getDisplayName() {
		return getId();
	}
	
	
}
