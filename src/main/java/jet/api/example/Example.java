/*
 * What a caller does with the designer API: opens the catalog in the directory given as the first
 * argument (default "example"), builds a report on its first query and saves it as
 * SalesSaved.cls beside the catalog, printing each handle or list and any error the designer set.
 */
package jet.api.example;

import java.util.Arrays;

import jet.api.CTAggFieldInfo;
import jet.api.CTRowColFieldInfo;
import jet.api.ChartLabelInfo;
import jet.api.ChartLegendInfo;
import jet.api.MultiUserDesigner;

public class Example {
	public static void main(String[] args) throws Exception {
		String user = "demo";
		MultiUserDesigner designer = new MultiUserDesigner(args.length > 0 ? args[0] : "example", "sales");
		String query = designer.getQueries(user)[0];
		String report = show(designer, "report", designer.create("Sales", query, user));
		String[] fields = designer.getDBFields(report, user);
		String[] formulae = designer.getFormulae(report, user);
		String[] summaries = designer.getSummaries(report, user);
		show(designer, "DB fields", Arrays.toString(fields));
		show(designer, "formulae", Arrays.toString(formulae));
		String group = show(designer, "group", designer.insert(user, report + ".Page", 2, "ByGroup", fields[0]));
		show(designer, "DB field", designer.insert(user, group + ".Detail", 11, null, fields[fields.length - 1]));
		show(designer, "formula", designer.insert(user, group + ".Detail", 13, null, formulae[0]));
		show(designer, "summary", designer.insert(user, group + ".GroupFooter", 14, null, summaries[0]));
		show(designer, "parameter", designer.insert(user, report + ".Page.ReportHeader", 15, null, designer.getParameter(user)[0]));
		show(designer, "chart", designer.insert(report + ".Page.ReportHeader", "Chart", "Letter", 0, fields[0], null, summaries[0],
				new ChartLegendInfo("Right"), new ChartLabelInfo(summaries[0] + " by " + fields[0]), user));
		show(designer, "crosstab", designer.insert(report + ".Page.ReportFooter", "Crosstab",
				new CTRowColFieldInfo[] { new CTRowColFieldInfo("Column", fields[1], "Total", 0, null, 0) },
				new CTRowColFieldInfo[] { new CTRowColFieldInfo("Row", fields[0], "Total", 0, null, 0) },
				new CTAggFieldInfo[] { new CTAggFieldInfo("Agg", fields[fields.length - 1], 0, 0) }, user));
		show(designer, "saved", designer.saveTo(report, "SalesSaved", designer));
	}

	static String show(MultiUserDesigner designer, String what, String value) {
		System.out.println(what + ": " + value + (designer.getError() != null ? " (error: " + designer.getError() + ')' : ""));
		return value;
	}
}
