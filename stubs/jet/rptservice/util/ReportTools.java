/*
 * Stand-in for the report engine, which no registry serves: report helpers.
 */
package jet.rptservice.util;

import jet.controls.JetObject;
import jet.report.JetRptDataSource;
import jet.report.JetRptObject;
import jet.report.JetRptReportPanel;
import jet.reportset.DataSet;

public class ReportTools {
	/** The data set of the report that holds the object. */
	public static DataSet getDataSet(JetRptObject obj) {
		JetRptDataSource ds = ((JetRptReportPanel) JetObject.getRoot(obj)).getDataSource(null);
		return new DataSet(ds.sourceName.get(), ds.uQueryName.get());
	}
}
