/*
 * Stand-in for the report engine, which no registry serves: an object of a report, with a size.
 */
package jet.report;

import jet.controls.JetNumber;
import jet.controls.JetObject;

public class JetRptObject extends JetObject {
	JetNumber width = new JetNumber(this, "Width", true);
	JetNumber height = new JetNumber(this, "Height", true);

	public JetNumber getWidth() {
		return width;
	}

	public JetNumber getHeight() {
		return height;
	}
}
