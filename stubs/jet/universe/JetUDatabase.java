/*
 * Stand-in for the report engine, which no registry serves: a data source of a catalog, holding its queries,
 * formulas, summaries and parameters.
 */
package jet.universe;

import java.util.Vector;

public class JetUDatabase extends JetUDBTreeNode {
	/**
	 * The children of exactly the given class, in catalog order; for formulas and summaries only
	 * those valid to the query, when one is named.
	 */
	public Vector getResources(Class type, String query) {
		Vector found = new Vector();
		for (int i = 0; i < getChildren().size(); i++) {
			Object child = getChildren().elementAt(i);
			if (child.getClass() == type && (query == null || !(child instanceof JetUFormula) || ((JetUFormula) child).isValidTo(query)))
				found.addElement(child);
		}
		return found;
	}

	public Vector getAllFomulasValidToQuery(String query) {
		return getResources(JetUFormula.class, query);
	}

	public Vector getAllSumsValidToQuery(String query) {
		return getResources(JetUSummary.class, query);
	}

	public JetUFormula getFormulaByResourceName(String name) {
		return (JetUFormula) find(JetUFormula.class, name);
	}

	public JetUSummary getSummaryByResourceName(String name) {
		return (JetUSummary) find(JetUSummary.class, name);
	}

	public JetUQueriable getQueriableByResourceName(String name) {
		return (JetUQueriable) find(JetUQueriable.class, name);
	}
}
