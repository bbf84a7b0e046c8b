/*
 * Stand-in for the report engine, which no registry serves: a report, the root of its tree, bound to a data source.
 */
package jet.report;

import jet.controls.JetContainable;

public class JetRptReportPanel extends JetRptObject implements JetContainable {
	JetRptDataSource dataSource = new JetRptDataSource();

	/** The data source of this report; the argument names no other one here. */
	public JetRptDataSource getDataSource(String name) {
		return dataSource;
	}
}
