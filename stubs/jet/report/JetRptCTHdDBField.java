/*
 * Stand-in for the report engine, which no registry serves: a header field of a crosstab, on the column axis when isXheader is set, else on the row axis.
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetNumber;

public class JetRptCTHdDBField extends JetRptCTDBField {
	public JetNumber sortOrder = new JetNumber(this, "SortOrder", false);
	public JetBoolean isXheader = new JetBoolean(this, "IsXheader", false);
	public JetNumber depth = new JetNumber(this, "Depth", false);
	public JetNumber bgColor = new JetNumber(this, "BgColor", true);
}
