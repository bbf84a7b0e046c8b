/*
 * Stand-in for the report engine, which no registry serves: a formula of a data source, valid to one query (or
 * to all when none is named), grouped by the fields in its group-by list. One with no group-by
 * field works at report level, the grouping that REPORT names.
 */
package jet.universe;

import java.util.Vector;

public class JetUFormula extends JetUResourceEntity {
	public static final String REPORT = "GRAND_\0x7_TOTAL";
	String query;
	Vector groupBy = new Vector();

	JetUFormula(int sqlType, String query) {
		super(sqlType);
		this.query = query;
	}

	public Vector getGroupByVector() {
		return groupBy;
	}

	public boolean isGroupBy(String field) {
		if (groupBy.isEmpty())
			return REPORT.equals(field);
		for (int i = 0; i < groupBy.size(); i++)
			if (((String) groupBy.elementAt(i)).equalsIgnoreCase(field))
				return true;
		return false;
	}

	boolean isValidTo(String queryName) {
		return query == null || query.equalsIgnoreCase(queryName);
	}
}
