/*
 * Stand-in for the report engine, which no registry serves: a header text of a crosstab.
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetNumber;

public class JetRptCTHdTextField extends JetRptObject {
	public JetBoolean isXheader = new JetBoolean(this, "IsXheader", false);
	public JetNumber depth = new JetNumber(this, "Depth", false);
}
