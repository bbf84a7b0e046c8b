/*
 * Checks MultiUserDesigner end to end: opening a catalog by name, the report home warning, refused
 * user info, and creating reports with their sections. It also covers inserting each kind of
 * object with its errors, merging resources a user locked in an edited catalog, and saveTo.
 * Handles are qualified names looked up in the designer's handles map.
 */
package jet.api;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;

import org.junit.Test;

import jet.report.JetRptBarcode;
import jet.report.JetRptDBField;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptReportPanel;
import jet.universe.JetUUniverse;

public class MultiUserDesignerTest extends DesignerTestBase {
	@Test
	public void opensTheCatalogInLookupOrder() throws Exception {
		// The name sales finds sales.cat, a file named plain with no extension also opens, and a
		// missing catalog gives no queries but still a catalog API.
		assertEquals(Arrays.asList("Orders", "Returns"), Arrays.asList(designer.getQueries("u1")));
		write("plain", "datasource Other\nquery Q\n");
		assertArrayEquals(new String[] { "Q" }, new MultiUserDesigner(dir.getPath(), "plain").getQueries("u1"));
		MultiUserDesigner empty = new MultiUserDesigner(dir.getPath(), "missing.cat");
		assertEquals(0, empty.getQueries("u1").length);
		assertNotNull(empty.getMultiUserCatalogAPI());

		// reporthome is a JVM-wide property, so the finally clears it for later tests; without it
		// the designer warns, with it there is no warning.
		System.clearProperty("reporthome");
		assertEquals("Please set valid report home.", new MultiUserDesigner(dir.getPath(), "sales").getWarning());
		System.setProperty("reporthome", dir.getPath());
		try {
			assertNull(new MultiUserDesigner(dir.getPath(), "sales").getWarning());
		} finally {
			System.clearProperty("reporthome");
		}
	}

	@Test
	public void theLicenceServiceRefusesAUserOrCaller() throws Exception {
		// Both a user with a key and a caller id with none are refused: no catalog API, an error,
		// and no report.
		for (DesignerUserInfo info : new DesignerUserInfo[] { new DesignerUserInfo("u", "k"), new DesignerUserInfo("CALLER_ID_PLACEHOLDER_1", null) }) {
			MultiUserDesigner refused = new MultiUserDesigner(dir.getPath(), "sales", info);
			assertNull(refused.getMultiUserCatalogAPI());
			assertNotNull(refused.getError());
			assertNull(refused.create("R", "Orders", "u1"));
		}
	}

	@Test
	public void createsAReportWithItsSections() throws Exception {
		assertEquals("Sales", report);
		assertTrue(designer.handles.get("Sales") instanceof JetRptReportPanel);
		assertTrue(designer.handles.get("Sales.Page") instanceof JetRptPagePanel);
		for (String section : new String[] { "ReportHeader", "PageHeader", "Detail", "PageFooter", "ReportFooter" })
			assertNotNull(section, designer.handles.get("Sales.Page." + section));
		// A .cls file name gives the report name Other, on the Returns query of data source Sales.
		assertEquals("Other", designer.create("Other.cls", "Sales", "Returns", "u1"));
		assertArrayEquals(new String[] { "Reason" }, designer.getDBFields("Other", "u1"));
		write("two.cat", CATALOG + "datasource Second\nquery Q\n");
		assertEquals("R", new MultiUserDesigner(dir.getPath(), "two").create("R", "Second", "Q", null));
	}

	@Test
	public void createRefusesAnExistingReportOrUnknownQuery() throws Exception {
		assertNull(designer.create("Sales", "Orders", "u1"));
		assertTrue(designer.getError().contains("has existed"));
		// An existing .cls file in the directory blocks the name just as an open report does.
		write("Old.cls", "");
		assertNull(designer.create("Old", "Orders", "u1"));
		assertTrue(designer.getError().contains("has existed"));
		assertNull(designer.create("New", "Nothing", "u1"));
		assertNotNull(designer.getError());
	}

	@Test
	public void insertsEachKindOfObject() {
		String group = group();
		assertEquals("Sales.Page.G", group);
		assertEquals("Region", ((JetRptGroupPanel) designer.handles.get(group)).groupBy.get());
		// The group takes over the page's Detail, which now lives under the group.
		assertNull(designer.handles.get("Sales.Page.Detail"));
		for (String part : new String[] { ".Detail", ".GroupHeader", ".GroupFooter" })
			assertNotNull(part, designer.handles.get(group + part));

		String field = designer.insert("u1", group + ".Detail", 11, "Amt", "Amount");
		assertEquals(group + ".Detail.Amt", field);
		// Kind 11 gives a database field with the DOUBLE format, 15 a parameter field, and 60 a
		// barcode of width 100.
		assertEquals("#,##0.00", ((JetRptDBField) designer.handles.get(field)).format.get());
		assertEquals("Region", ((JetRptDBField) designer.handles.get(designer.insert("u1", group + ".Detail", 12, null, "Region"))).columnName.get());
		assertNotNull(designer.insert("u1", group + ".Detail", 13, null, "Margin"));
		assertNotNull(designer.insert("u1", group + ".GroupFooter", 14, null, "TotalByRegion"));
		assertNotNull(designer.insert("u1", report + ".Page.ReportFooter", 14, null, "GrandTotal"));
		String param = designer.insert("u1", report + ".Page.ReportHeader", 15, null, "MinAmount");
		assertEquals("MinAmount", ((JetRptParameterField) designer.handles.get(param)).param.get());
		JetRptBarcode barcode = (JetRptBarcode) designer.handles.get(designer.insert("u1", group + ".Detail", 60, null, "Product"));
		assertEquals("Product", barcode.columnName.get());
		assertEquals(100, barcode.getWidth().get());
		assertNull(designer.getError());

		// Reusing the name Amt gives a different handle and a warning rather than a failure.
		assertNotEquals(field, designer.insert("u1", group + ".Detail", 11, "Amt", "Region"));
		assertNotNull(designer.getWarning());
	}

	@Test
	public void insertSetsTheErrorsOfTheCode() {
		String field = designer.insert("u1", report + ".Page.Detail", 11, null, "Amount");
		// Each row holds parent, kind, field and a piece of the expected error; summaries are
		// refused in the page header and, for TotalByRegion, in the report footer.
		Object[][] cases = { { report + ".Page", 0, "Amount", "The report can not insert any parent." }, { "Nowhere", 11, "Amount", "Illegal handle" },
				{ field, 11, "Amount", "is not a container" }, { report + ".Page.Detail", 11, "Nothing", "cannot be used in current query" },
				{ report + ".Page.Detail", 2, "Region", "is not a page or group" }, { report + ".Page.PageHeader", 14, "GrandTotal", "Cannot insert the aggregate" },
				{ report + ".Page.ReportFooter", 14, "TotalByRegion", "Cannot insert the aggregate" } };
		for (Object[] c : cases) {
			assertNull(designer.insert("u1", (String) c[0], (Integer) c[1], null, (String) c[2]));
			assertTrue(designer.getError(), designer.getError().contains((String) c[3]));
		}
	}

	@Test
	public void listsMergeTheResourcesAUserHasLocked() throws Exception {
		// The edited catalog adds formula Bonus, summary BonusByRegion, parameter MaxAmount, and
		// query Claims with formula ClaimCount.
		write("edit.cat", CATALOG.replace("formula Margin", "formula Bonus DOUBLE\nsummary BonusByRegion DOUBLE Region\nformula Margin")
				.replace("parameter MinAmount DOUBLE", "parameter MinAmount DOUBLE\nparameter MaxAmount DOUBLE")
				+ "query Claims\nfield Claim VARCHAR\nformula ClaimCount INTEGER\n");
		MultiUserCatalogAPI api = new MultiUserCatalogAPI(JetUUniverse.read(new File(dir, "sales.cat").getPath()),
				JetUUniverse.read(new File(dir, "edit.cat").getPath()), dir.getPath(), "sales");
		MultiUserDesigner multi = new MultiUserDesigner(api);
		String r = multi.create("R", "Orders", "u1");
		assertEquals(Arrays.asList("Margin", "Label"), Arrays.asList(multi.getFormulae(r, "u1")));

		// getHandle takes a kind code: 9 formula, 10 summary, 11 parameter, 5 query; a lock held
		// by u1 refuses u2, and an unknown handle cannot be locked.
		String bonus = api.getHandle("Sales", "Bonus", 9, "u1");
		assertTrue(api.lock(bonus, "u1"));
		assertFalse(api.lock(bonus, "u2"));
		assertTrue(api.lock(api.getHandle("Sales", "BonusByRegion", 10, "u1"), "u1"));
		assertTrue(api.lock(api.getHandle("Sales", "MaxAmount", 11, "u1"), "u1"));
		assertTrue(api.lock(api.getHandle("Sales", "Claims", 5, "u1"), "u1"));
		assertFalse(api.lock("No.Such.Node", "u1"));

		// u1 sees the base names first, then what u1 locked, while u2 sees only the base catalog.
		assertEquals(Arrays.asList("Margin", "Label", "Bonus", "ClaimCount"), Arrays.asList(multi.getFormulae(r, "u1")));
		assertEquals(Arrays.asList("Margin", "Label"), Arrays.asList(multi.getFormulae(r, "u2")));
		assertTrue(Arrays.asList(multi.getSummaries(r, "u1")).contains("BonusByRegion"));
		assertEquals(Arrays.asList("MinAmount", "MaxAmount"), Arrays.asList(multi.getParameter("u1")));
		assertEquals(Arrays.asList("Orders", "Returns", "Claims"), Arrays.asList(multi.getQueries("u1")));
		assertEquals(Arrays.asList("Region", "Product", "Amount"), Arrays.asList(multi.getDBFields(r, "u1")));

		String claims = multi.create("C", "Claims", "u1");
		assertArrayEquals(new String[] { "Claim" }, multi.getDBFields(claims, "u1"));
		// Claims exists only in the edited catalog, so u2, without the lock, cannot build on it.
		assertNull(multi.create("C2", "Claims", "u2"));
		// Once Orders is locked too, the locked formula Bonus becomes a Width candidate.
		assertTrue(api.lock(api.getHandle("Sales", "Orders", 5, "u1"), "u1"));
		assertTrue(Arrays.asList(multi.getChangedByFields(multi.insert("u1", r + ".Page.Detail", 11, null, "Amount"), "Width", "u1")).contains("Bonus"));
	}

	@Test
	public void saveToMovesTheReportAndWritesIt() throws Exception {
		File other = tmp.newFolder("other");
		MultiUserDesigner dest = new MultiUserDesigner(other.getPath(), "sales");
		assertEquals("Copy", designer.saveTo(report, "Copy.cls", dest));
		// saveTo moves the report: its handles leave this designer and appear in dest under the
		// new name.
		assertNull(designer.handles.get("Sales.Page"));
		assertNotNull(dest.handles.get("Copy.Page.Detail"));
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(other, "Copy.cls")));
		// The file holds the report panel as one Java serialized object.
		JetRptReportPanel read = (JetRptReportPanel) in.readObject();
		in.close();
		assertEquals("Copy", read.getInstName());
		assertEquals("Orders", read.getDataSource(null).uQueryName.get());
		assertEquals(5, ((JetRptPagePanel) read.childNamed("Page")).getChildren().size());

		String second = designer.create("Second", "Orders", "u1");
		// With false the name Kept comes back, but no Kept.cls is written.
		assertEquals("Kept", designer.saveTo(second, "Kept", dest, false));
		assertFalse(new File(other, "Kept.cls").exists());
		assertNull(designer.saveTo("Nowhere", "X", dest));
		assertNotNull(designer.getError());
	}
}
