/*
 * Stand-in for the report engine, which no registry serves: a field that shows a column, formula or summary.
 */
package jet.report;

import jet.controls.JetString;

public class JetRptDBField extends JetRptObject {
	public JetString columnName = new JetString(this, "ColumnName", false);
	public JetString format = new JetString(this, "Format", true);
}
