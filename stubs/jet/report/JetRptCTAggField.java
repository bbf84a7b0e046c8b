/*
 * Stand-in for the report engine, which no registry serves: an aggregate cell of a crosstab.
 */
package jet.report;

import jet.controls.JetNumber;

public class JetRptCTAggField extends JetRptCTDBField {
	public JetNumber xdepth = new JetNumber(this, "Xdepth", false);
	public JetNumber ydepth = new JetNumber(this, "Ydepth", false);
	public JetNumber index = new JetNumber(this, "Index", false);
}
