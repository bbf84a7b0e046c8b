/*
 * Stand-in for the report engine, which no registry serves: a field of a crosstab, bound to a data source.
 */
package jet.report;

import jet.controls.JetReference;

public class JetRptCTDBField extends JetRptDBField {
	JetReference dataSource = new JetReference(this, "DataSource");
}
