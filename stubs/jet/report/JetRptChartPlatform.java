/*
 * Stand-in for the report engine, which no registry serves: a chart, which holds one field for each value it draws.
 */
package jet.report;

import jet.controls.JetBoolean;
import jet.controls.JetContainable;
import jet.controls.JetNumber;
import jet.controls.JetReference;
import jet.controls.JetString;

public class JetRptChartPlatform extends JetRptObject implements JetContainable {
	public JetReference dataSource = new JetReference(this, "DataSource");
	public JetString paperName = new JetString(this, "PaperName", false);
	public JetNumber chartType = new JetNumber(this, "ChartType", false);
	public JetNumber secondChartType = new JetNumber(this, "SecondChartType", false);
	public JetString category = new JetString(this, "Category", false);
	public JetString series = new JetString(this, "Series", false);
	public JetBoolean groupValues = new JetBoolean(this, "GroupValues", false);
	public JetString legend = new JetString(this, "Legend", false);
	public JetString title = new JetString(this, "Title", true);
}
