/*
 * Stand-in for the report engine, which no registry serves: the function and field of one aggregate of a crosstab.
 */
package jet.report;

import jet.controls.JetNumber;
import jet.controls.JetString;

public class JetRptCTAggInfo extends JetRptObject {
	public JetString aggFunc = new JetString(this, "AggFunc", false);
	public JetString field = new JetString(this, "Field", false);
	public JetNumber index = new JetNumber(this, "Index", false);
}
