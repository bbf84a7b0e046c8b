/*
 * Checks the DesignerFactory's work benches and lock lookups. It then checks the plain holders for
 * sorts, joins, display names, query lists and subqueries, each driven through its public methods
 * with some package fields read directly.
 */
package jet.api;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import org.junit.Test;

public class FactoryAndInfoTest extends DesignerTestBase {
	@Test
	public void factoryHandsOutWorkBenchesOnItsCatalog() throws Exception {
		DesignerFactory factory = new DesignerFactory(dir.getPath(), "sales.cat", null);
		Designer bench = factory.getWorkBench("u1");
		assertEquals("u1", bench.userID);
		assertSame(factory, bench.factory);
		// With no user info the bench creates R on Orders and lists its formulas in catalog order.
		assertEquals("R", bench.create("R", "Orders", null));
		assertArrayEquals(new String[] { "Margin", "Label" }, bench.getFormulae("R"));
		assertTrue(bench.save("R"));

		// Given user info, the bench is expected to refuse the create and leave an error.
		Designer refused = new DesignerFactory(dir.getPath(), "sales.cat", new DesignerUserInfo("u", "k")).getWorkBench("u1");
		assertNull(refused.create("R2", "Orders", null));
		assertNotNull(refused.getError());

		// Locks are keyed by qualified name and users by id; isLock with a user also checks the
		// lock's owner.
		factory.lockList.put("Sales.Orders", new UserData("u1", null));
		factory.userList.put("u1", new Vector());
		assertTrue(factory.hasLock("u1") && factory.isLock("Sales.Orders") && factory.isLock("Sales.Orders", "u1"));
		assertFalse(factory.hasLock("u2") || factory.isLock("Sales.Orders", "u2") || factory.isLock(null, "u1"));
	}

	@Test(expected = DesignerErrorException.class)
	public void aMissingCatalogIsADesignerError() throws Exception {
		new DesignerFactory(dir.getPath(), "missing.cat", null).getWorkBench("u1");
	}

	@Test
	public void reportSortInfoKeepsItsOrder() {
		ReportSortInfo sorts = new ReportSortInfo(true, 5);
		SortInfo region = new SortInfo("Region");
		for (String name : new String[] { "A", "B", "C", "D" })
			sorts.addSortInfo(new SortInfo(name));
		assertTrue(sorts.insertSortInfo(region, 0));
		assertFalse(sorts.insertSortInfo(region, 9));
		sorts.addSortInfo(new SortInfo("b"));
		assertEquals(5, sorts.indexOfSortInfo("B"));
		sorts.removeSortInfo("B");
		sorts.removeSortInfo(region);
		sorts.removeSortInfo(7);
		sorts.upSortInfo(1);
		sorts.downSortInfo(2);
		sorts.upSortInfo(0);
		// Trace: A B C D, then Region inserted at 0 and b added; the index of B is 5, the
		// lower-case entry, and removing B drops that entry. After Region goes and 7 proves out of
		// range, up(1), down(2) and a no-op up(0) give B A D C.
		assertEquals("B A D C", names(sorts.getSortInfo()));
		assertTrue(sorts.isSortIn("d"));
		assertFalse(sorts.isSortIn("Region"));
		sorts.removeSortInfo(0);
		sorts.removeSortInfo(0);
		// The backing array keeps length 4 though two entries are left, so its length is no count.
		assertEquals(4, sorts.sortInfo.length);
		sorts.setSortInfo(null);
		assertEquals(0, sorts.getSortInfo().length);
	}

	static String names(SortInfo[] sorts) {
		String names = "";
		for (SortInfo sort : sorts)
			names += (names.length() > 0 ? " " : "") + sort.getSortBy();
		return names;
	}

	@Test
	public void joinInfoComparesTheJoinAndCollectsConditions() {
		JoinInfo join = new JoinInfo("Orders", "Id", "=", "Lines", "OrderId");
		// Names compare without regard to case, and the five-argument form equals the
		// seven-argument one with true and 0, hash included.
		assertEquals(join, new JoinInfo("ORDERS", "id", "=", "lines", "orderid", true, 0));
		assertTrue(new HashSet<JoinInfo>(Arrays.asList(join)).contains(new JoinInfo("ORDERS", "id", "=", "lines", "orderid", true, 0)));
		assertNotEquals(join, new JoinInfo("Orders", "Id", "=", "Lines", "OrderId", true, JoinInfo.LEFTOUTER));
		assertNotEquals(join, new JoinInfo("Orders", "Id", "=", "Lines", "OrderId", false, 0));
		join.addJoinConditions(new Vector<ExpressionInfo>());
		// An empty condition list leaves the conditions null; later lists add up.
		assertNull(join.getJoinConditions());
		join.addJoinConditions(new Vector<ExpressionInfo>(Arrays.asList(new ExpressionInfo("Lines.Qty", ">", "0"))));
		join.addJoinConditions(new Vector<ExpressionInfo>(Arrays.asList(new ExpressionInfo("Lines.Price", ">", "0"))));
		assertEquals(2, join.getJoinConditions().size());
	}

	@Test
	public void displayNameInfoKeepsTheFirstGroupSort() {
		DisplayNameInfo info = new DisplayNameInfo("Amount");
		info.setGroupSort("Sales", false);
		info.setGroupSort("SALES", true);
		// A second setting under the same group in other case leaves the first value, false.
		assertEquals(Boolean.FALSE, info.getGroupSort().get("SALES"));
		assertTrue(info.toString().endsWith("sort:true, filter:true, drill:true, search:true, formulaed:false, Sort in Group SALES:false]\n"));
	}

	@Test
	public void queryInfoGrowsAndShrinks() {
		QueryInfo infos = new QueryInfo(2);
		for (int i = 0; i < 4; i++)
			infos.add("q" + i);
		assertTrue(infos.insert("first", 0));
		assertFalse(infos.insert("x", 9));
		// From capacity 2 the array reaches length 8 for five entries; after a remove it shrinks
		// to 4, and removeAll returns it to 2.
		assertEquals(8, infos.infos.length);
		assertTrue(infos.remove("q3"));
		assertEquals(4, infos.infos.length);
		assertFalse(infos.remove("q9"));
		assertEquals(Arrays.asList("first", "q0", "q1", "q2"), Arrays.asList(infos.getInfos()));
		assertNull(infos.getInfo(4));
		infos.removeAll();
		assertEquals(0, infos.getInfoNumber());
		assertEquals(2, infos.infos.length);
	}

	@Test
	public void subQueryInfoTrimsItsEntries() {
		QuerySubQueryInfo info = new QuerySubQueryInfo();
		assertNull(info.getSubQueryInfo());
		info.add(" col2 ", "in", " Sub ", null);
		// Strings are trimmed and a null stays null.
		assertArrayEquals(new String[] { "col2", "in", "Sub", null }, info.getSubQueryInfo());
	}
}
