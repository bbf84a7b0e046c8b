/*
 * Builds a chart bound to a report's data source: its chart types, category and series groups,
 * one value field per value name, its legend and its title.
 */
package jet.api;

import jet.report.JetRptChartPlatform;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;

public class ChartHandler {
	public JetRptChartPlatform create(JetRptDataSource ds, String paperName, boolean iscombo, int charttype1, int charttype2, String category, String series,
			String[] values, ChartLegendInfo legend, ChartLabelInfo title, boolean isGroup) {
		JetRptChartPlatform chart = new JetRptChartPlatform();
		chart.dataSource.setObject(ds);
		chart.paperName.set(paperName);
		chart.chartType.set(charttype1);
		if (iscombo)
			chart.secondChartType.set(charttype2);
		chart.category.set(category);
		chart.series.set(series);
		chart.groupValues.set(isGroup);
		if (legend != null)
			chart.legend.set(legend.position);
		if (title != null)
			chart.title.set(title.text);
		for (int i = 0; i < values.length; i++) {
			JetRptDBField value = new JetRptDBField();
			value.columnName.set(values[i]);
			chart.add(value);
		}
		return chart;
	}
}
