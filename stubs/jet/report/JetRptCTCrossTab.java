/*
 * Stand-in for the report engine, which no registry serves: a crosstab, which holds its header, aggregate and info objects.
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetContainable;
import jet.controls.JetNumber;

public class JetRptCTCrossTab extends JetRptObject implements JetContainable {
	public JetNumber boundaryValue = new JetNumber(this, "BoundaryValue", false);
	public JetBoolean rowTotalOnTop = new JetBoolean(this, "RowTotalOnTop", false);
	public JetBoolean columnTotalOnLeft = new JetBoolean(this, "ColumnTotalOnLeft", false);
	public JetBoolean repeatRowHeader = new JetBoolean(this, "RepeatRowHeader", false);
	public JetBoolean verticalLayout = new JetBoolean(this, "VerticalLayout", false);
	public JetBoolean avoidOrphanHeader = new JetBoolean(this, "AvoidOrphanHeader", false);
}
