/*
 * Stand-in for the report engine, which no registry serves: a group, which holds its header, footer and inner groups or detail.
 */
package jet.report;

import jet.controls.JetContainable;
import jet.controls.JetString;

public class JetRptGroupPanel extends JetRptObject implements JetContainable {
	public JetString groupBy = new JetString(this, "GroupBy", false);
}
