/*
 * A designer's access to its catalog (cat), read from a catalog file in a directory (path): the
 * data sources, their queries and each query's column names.
 */
package jet.api;

import java.io.File;
import java.util.Vector;

import jet.jetc.ReadFailureException;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUUniverse;
import jet.universe.exception.UniverseFileException;

public class CatalogAPI {
	JetUUniverse cat;
	String path;

	public CatalogAPI(String path, String fileName) throws ReadFailureException, UniverseFileException {
		this(JetUUniverse.read(new File(path, fileName).getPath()), path);
	}

	CatalogAPI(JetUUniverse cat, String path) {
		this.cat = cat;
		this.path = path;
	}

	/** The name of the catalog's first data source, or null when it has none. */
	public String getDefaultDataSourceName() {
		Vector children = cat.getChildren();
		for (int i = 0; i < children.size(); i++)
			if (children.elementAt(i) instanceof JetUDatabase)
				return ((JetUDatabase) children.elementAt(i)).getResourceName();
		return null;
	}

	public String[] getQueries(String srcName) {
		return names(cat, srcName, JetUQuery.class, null);
	}

	public String[] getColumnMappingnames(String srcName, String qryName) {
		JetUQueriable query = cat.getQueriableByResourceName(srcName, qryName);
		return names(query == null ? null : query.getFields());
	}

	/** The names of the data source's resources of exactly that class, valid to the query when one is named. */
	static String[] names(JetUUniverse universe, String srcName, Class type, String qryName) {
		JetUDatabase db = universe.getDatabase(srcName);
		return names(db == null ? null : db.getResources(type, qryName));
	}

	/** The resource names of the catalog nodes, empty for null. */
	static String[] names(Vector nodes) {
		String[] names = new String[nodes == null ? 0 : nodes.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = ((JetUDBTreeNode) nodes.elementAt(i)).getResourceName();
		return names;
	}
}
