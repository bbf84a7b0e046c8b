/*
 * Stand-in for the report engine, which no registry serves: a summary, a formula grouped by at most one field.
 */
package jet.universe;

public class JetUSummary extends JetUFormula {
	JetUSummary(int sqlType, String query) {
		super(sqlType, query);
	}

	/** The group-by field, or null for a report-level summary. */
	public String getGroupByFld() {
		return groupBy.isEmpty() ? null : (String) groupBy.elementAt(0);
	}
}
