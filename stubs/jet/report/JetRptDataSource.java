/*
 * Stand-in for the report engine, which no registry serves: the data source of a report: a data source and
 * query of a catalog. The catalog is not saved with the report; a data source bound to none reads
 * the one that JetUUniverse.setUniverse names. The String arguments name no other context here.
 */
package jet.report;

import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetString;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.JetUUniverse;

public class JetRptDataSource extends JetObject {
	public JetString sourceName = new JetString(this, "SourceName", false);
	public JetString uQueryName = new JetString(this, "UQueryName", false);
	transient JetUUniverse universe;

	public void setUniverse(String context, JetUUniverse universe) {
		this.universe = universe;
	}

	public JetUUniverse getUniverse(String context) {
		return universe != null ? universe : JetUUniverse.getUniverse();
	}

	public Vector getAllColumnsInCurQry(String context) {
		JetUQueriable query = getUniverse(null).getQueriableByResourceName(sourceName.get(), uQueryName.get());
		return query == null ? new Vector() : query.getFields();
	}

	public Vector getAllFomulasInCurQuery(String context) {
		JetUDatabase db = getUniverse(null).getDatabase(sourceName.get());
		return db == null ? new Vector() : db.getAllFomulasValidToQuery(uQueryName.get());
	}

	public Vector getSummariesInCurQuery(String context) {
		JetUDatabase db = getUniverse(null).getDatabase(sourceName.get());
		return db == null ? new Vector() : db.getAllSumsValidToQuery(uQueryName.get());
	}
}
