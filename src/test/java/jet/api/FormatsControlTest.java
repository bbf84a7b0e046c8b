/*
 * Checks the number formats offered for a field by its SQL type and the fields offered to drive a
 * property at run time. It also checks the errors and warnings for bad handles and property names.
 */
package jet.api;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class FormatsControlTest extends DesignerTestBase {
	@Test
	public void formatsFitTheSqlTypeOfTheField() {
		String detail = group() + ".Detail";
		// DOUBLE Amount and the DOUBLE parameter MinAmount get #,##0.00, while VARCHAR Region gets
		// a single empty format.
		assertEquals("#,##0.00", designer.getFormats(designer.insert("u1", detail, 11, null, "Amount"), "u1")[0]);
		assertArrayEquals(new String[] { "" }, designer.getFormats(designer.insert("u1", detail, 11, null, "Region"), "u1"));
		assertEquals("#,##0.00", designer.getFormats(designer.insert("u1", detail, 15, null, "MinAmount"), "u1")[0]);
	}

	@Test
	public void changedByFieldsMatchTypeAndBreakBy() {
		String inGroup = designer.insert("u1", group() + ".Detail", 11, null, "Amount");
		// Format takes VARCHAR formulas, summaries and columns, and inside the Region group only
		// summaries grouped by Region; outside any group, Width takes only DOUBLE fields with no
		// grouping.
		assertEquals(Arrays.asList("Label", "FirstProduct", "Region", "Product"), Arrays.asList(designer.getChangedByFields(inGroup, "Format", "u1")));
		String outside = designer.insert("u1", report + ".Page.ReportHeader", 11, null, "Amount");
		assertEquals(Arrays.asList("Margin", "GrandTotal", "Amount"), Arrays.asList(designer.getChangedByFields(outside, "Width", "u1")));

		assertEquals(0, designer.getChangedByFields("Nowhere", "Format", "u1").length);
		assertTrue(designer.getError().endsWith("void handle"));
		assertEquals(0, designer.getChangedByFields(inGroup, "Nothing", "u1").length);
		assertTrue(designer.getError().endsWith("void propertyName"));
	}

	@Test
	public void controlFieldsFitTheNodesGrouping() {
		String field = designer.insert("u1", group() + ".Detail", 11, null, "Amount");
		// Control fields list Product before Region, and setting the DOUBLE field Amount on Format
		// fails.
		assertEquals(Arrays.asList("Label", "FirstProduct", "Product", "Region"), Arrays.asList(designer.getControlFields(field, "Format", "u1")));
		assertTrue(designer.setControlFields(field, "Format", "Region", "u1"));
		assertFalse(designer.setControlFields(field, "Format", "Amount", "u1"));
		assertTrue(designer.getError().contains("Illegal field name Amount"));

		assertNull(designer.getControlFields("Nowhere", "Format", "u1"));
		assertTrue(designer.getError().contains("Illegal handle"));
		assertNull(designer.getControlFields(field, "Nothing", "u1"));
		assertTrue(designer.getError().contains("is not a property"));
		assertNull(designer.getControlFields(field, "ColumnName", "u1"));
		// ColumnName cannot be driven at run time, which gives a warning rather than an error.
		assertTrue(designer.getWarning().contains("cannot be changed at runtime"));
		assertFalse(designer.setControlFields(field, "ColumnName", "Region", "u1"));
		assertFalse(designer.setControlFields("Nowhere", "Format", "Region", "u1"));
	}
}
