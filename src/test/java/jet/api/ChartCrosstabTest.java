/*
 * Checks chart and crosstab insertion through the designer's insert overloads. Each test runs on a
 * fresh report over the Orders query that DesignerTestBase.open builds, so no state passes between
 * tests. Chart tests place charts in report or group headers and expect each refused case to
 * return null and leave a matching error. Crosstab tests build one grid with the crosstab helper
 * and change it through CrosstabHandler. After each change they read the grid back through a new
 * FieldInfo and through aggCells.
 */
package jet.api;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptDBField;
import jet.report.JetRptReportPanel;

public class ChartCrosstabTest extends DesignerTestBase {
	@Test
	public void insertsAChartOnTheReportsGroups() {
		String group = group();
		String inner = designer.insert("u1", group, 2, "P", "Product");
		// Chart kind 4 is expected to give chart code 0 with second code 1; the fifth argument
		// lands in series and the sixth in category.
		String handle = designer.insert(report + ".Page.ReportHeader", "Chart", "Letter", 4, "Region", "Product", "TotalByProduct",
				new ChartLegendInfo("Right"), new ChartLabelInfo("Totals"), "u1");
		assertEquals(report + ".Page.ReportHeader.Chart", handle);
		JetRptChartPlatform chart = (JetRptChartPlatform) designer.handles.get(handle);
		// assertSame requires the chart to point at the very data source object of the report, not
		// an equal copy.
		assertSame(((JetRptReportPanel) designer.handles.get(report)).getDataSource(null), chart.dataSource.getObject());
		assertEquals(0, chart.chartType.get());
		assertEquals(1, chart.secondChartType.get());
		assertEquals("Product", chart.category.get());
		assertEquals("Region", chart.series.get());
		assertEquals("Right", chart.legend.get());
		assertEquals("Totals", chart.title.get());
		// The data field becomes a child named DBField1, the first free number after the class
		// name less its JetRpt prefix.
		assertEquals("TotalByProduct", ((JetRptDBField) designer.handles.get(handle + ".DBField1")).columnName.get());
		assertNotNull(inner);

		// Kind 3 maps to the single code 3, and with an empty sixth argument the chart is expected
		// to carry no series.
		String plain = designer.insert(group + ".GroupHeader", null, "Letter", 3, "Region", "", "TotalByRegion", null, null, "u1");
		assertEquals(3, ((JetRptChartPlatform) designer.handles.get(plain)).chartType.get());
		assertNull(((JetRptChartPlatform) designer.handles.get(plain)).series.get());
	}

	@Test
	public void chartTypesMapToChartCodes() {
		// Kind 5 gives the two codes 0 and 2, while kind 6 gives null rather than an empty list.
		assertEquals(Arrays.asList(3), designer.mapChartType(3));
		assertEquals(Arrays.asList(0, 2), designer.mapChartType(5));
		assertNull(designer.mapChartType(6));
	}

	@Test
	public void chartInsertSetsTheErrorsOfTheCode() {
		String group = group();
		String header = report + ".Page.ReportHeader";
		// Each row holds the parent, chart kind, fifth argument, data field and a piece of the
		// expected error: an unknown kind, an unknown name, a non-summary field, a name that is
		// not a group here, a summary grouped by another field, and the Detail section.
		Object[][] cases = { { header, 9, "Region", "TotalByRegion", "Bar, Line, Area, Pie, Bar and line, Bar and area." },
				{ header, 0, "Nothing", "TotalByRegion", "Illegal mapping name Nothing" }, { header, 0, "Region", "Nothing", "aggregate function" },
				{ header, 0, "Product", "TotalByProduct", "is not a group of" }, { header, 0, "Region", "TotalByProduct", "grouped by Region" },
				{ group + ".Detail", 0, "Region", "TotalByRegion", "only can be put in the header/footer" } };
		for (Object[] c : cases) {
			assertNull(designer.insert((String) c[0], null, "Letter", (Integer) c[1], (String) c[2], null, (String) c[3], null, null, "u1"));
			assertTrue(designer.getError(), designer.getError().contains((String) c[4]));
		}
	}

	JetRptCTCrossTab crosstab() {
		// Two column levels, Region with total text RegionTotal and background 3, then Product,
		// and one row level, Product; the last number is the wanted position.
		CTRowColFieldInfo[] cols = { new CTRowColFieldInfo("Col0", "Region", "RegionTotal", 0, 3, 0), new CTRowColFieldInfo("Col1", "Product", null, 0, null, 1) };
		CTRowColFieldInfo[] rows = { new CTRowColFieldInfo("Row0", "Product", "ProductTotal", 1, null, 0) };
		String handle = designer.insert(report + ".Page.ReportFooter", "CT", cols, rows, new CTAggFieldInfo[] { new CTAggFieldInfo("Sum", "Amount", 0, 0) }, "u1");
		assertNotNull(designer.getError(), handle);
		return (JetRptCTCrossTab) designer.handles.get(handle);
	}

	@Test
	public void insertsACrosstabGrid() {
		JetRptCTCrossTab ct = crosstab();
		FieldInfo info = new FieldInfo(ct);
		assertEquals(2, info.colField.length);
		assertEquals(1, info.rowField.length);
		// The six aggregate cells fit (2 column levels + 1) × (1 row level + 1) × 1 aggregate, as
		// does the 4 left once a column level goes.
		assertEquals(6, aggCells(ct));
		assertEquals("RegionTotal", info.colText[0].getInstName());
		assertEquals("Sum", info.aggInfo[0].aggFunc.get());
		assertEquals(3, info.colField[0].bgColor.get());
		assertEquals("", info.colField[0].format.get());
		// Cells are indexed by column slot, row slot and aggregate, and unlike the headers they
		// carry a number format.
		assertEquals("#,###.00", info.aggs[2][1][0].format.get());
		assertEquals("Sum_2_1", info.aggs[2][1][0].getInstName());
		assertNotNull(designer.handles.get(report + ".Page.ReportFooter.CT.Col1"));

		// The option overload takes five flags and boundary value 7 in place of header arrays.
		String handle = designer.insert(report + ".Page.ReportHeader", "CT2", true, false, true, false, true, 7, null, null,
				new CTAggFieldInfo[] { new CTAggFieldInfo("Cnt", "Region", 1, 0) }, "u1");
		JetRptCTCrossTab options = (JetRptCTCrossTab) designer.handles.get(handle);
		assertEquals(7, options.boundaryValue.get());
		assertTrue(options.avoidOrphanHeader.get() && options.rowTotalOnTop.get() && options.verticalLayout.get());
		assertFalse(options.columnTotalOnLeft.get() || options.repeatRowHeader.get());
		assertNotNull(designer.handles.get(handle + ".Total1"));
	}

	@Test
	public void crosstabInsertSetsTheErrorsOfTheCode() {
		CTAggFieldInfo[] agg = { new CTAggFieldInfo("Sum", "Amount", 0, 0) };
		CTRowColFieldInfo[] bad = { new CTRowColFieldInfo("C", "Nothing", null, 0, null, 0) };
		assertNull(designer.insert(report + ".Page.ReportFooter", "CT", bad, null, agg, "u1"));
		assertTrue(designer.getError().contains("Mapping name cannot be used"));
		assertNull(designer.insert(report + ".Page.ReportFooter", "CT", null, null, new CTAggFieldInfo[0], "u1"));
		assertTrue(designer.getError().contains("at least there is a aggregate field"));
		assertNull(designer.insert(report + ".Page.Detail", "CT", false, false, false, false, false, 0, null, null, agg, "u1"));
		assertTrue(designer.getError().contains("can not be put in the Detail"));
	}

	@Test
	public void removingAHeaderOrAggregateRenumbersTheRest() {
		JetRptCTCrossTab ct = crosstab();
		CrosstabHandler handler = new CrosstabHandler();
		// Removing the first column level also drops its total text and its cells, and moves
		// Product up to depth 0.
		handler.remove(new FieldInfo(ct).colField[0]);
		FieldInfo info = new FieldInfo(ct);
		assertEquals(1, info.colField.length);
		assertEquals("Product", info.colField[0].columnName.get());
		assertEquals(0, info.colField[0].depth.get());
		assertNull(ct.childNamed("RegionTotal"));
		assertEquals(4, aggCells(ct));
		// Cell names stay as they were when slots shift: Sum_2_1 now sits at [1][1][0].
		assertEquals("Sum_2_1", info.aggs[1][1][0].getInstName());

		handler.remove(info.aggInfo[0]);
		assertEquals(0, aggCells(ct));
		assertEquals(0, new FieldInfo(ct).aggInfo.length);
	}

	/**
	 * Counts only direct children of the crosstab that are aggregate cells.
	 */
	static int aggCells(JetRptCTCrossTab ct) {
		int count = 0;
		for (Object child : ct.getChildren())
			count += child instanceof JetRptCTAggField ? 1 : 0;
		return count;
	}

	@Test
	public void insertingALevelOrAggregateKeepsDepthsAndIndexes() {
		JetRptCTCrossTab ct = crosstab();
		CrosstabHandler handler = new CrosstabHandler();
		CTRowColFieldInfo col = new CTRowColFieldInfo("Col2", "Amount", "AmountTotal", 0, null, 9);
		CTAggFieldInfo agg = new CTAggFieldInfo("Cnt", "Region", 1, 9);
		handler.insert(ct, col, null, null);
		handler.insert(ct, null, null, agg);
		// Position 9 is past the end, so each insert writes back the position it used: 2 for the
		// third column level, 1 for the second aggregate.
		assertEquals(2, col.index);
		assertEquals(1, agg.index);
		FieldInfo info = new FieldInfo(ct);
		assertEquals(3, info.colField.length);
		assertEquals("Amount", info.colField[2].columnName.get());
		assertEquals(2, info.aggInfo.length);
		assertEquals("Count", info.aggInfo[1].aggFunc.get());
		// Cnt is stored as Count, and its cell for column slot 1, row slot 0 is named Cnt_1_0.
		assertEquals("Cnt_1_0", info.aggs[1][0][1].getInstName());

		CTRowColFieldInfo first = new CTRowColFieldInfo("New0", "Region", null, 0, null, 0);
		handler.insert(ct, null, first, null);
		info = new FieldInfo(ct);
		assertEquals("New0", info.rowField[0].getInstName());
		assertEquals("Row0", info.rowField[1].getInstName());
		// A row level put at position 0 pushes Row0 to second place and raises its depth to 1, so
		// depth follows position.
		assertEquals(1, ((JetRptCTHdDBField) ct.childNamed("Row0")).depth.get());
	}
}
