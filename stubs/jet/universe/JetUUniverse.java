/*
 * Stand-in for the report engine, which no registry serves: a catalog, read from a text file of one entry a
 * line (the README gives the format): data sources, their parameters and queries, each query's
 * fields with their java.sql.Types names, and formulas and summaries with what they group by.
 */
package jet.universe;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import jet.controls.JetObject;
import jet.jetc.ReadFailureException;
import jet.universe.exception.UniverseFileException;

public class JetUUniverse extends JetUDBTreeNode {
	static JetUUniverse current;

	/** An empty catalog for a file that is not there yet. */
	public static JetUUniverse BuildDefaultUniverse(String path) {
		JetUUniverse universe = new JetUUniverse();
		universe.setInstName(new File(path).getName());
		return universe;
	}

	public static JetUUniverse read(String path) throws ReadFailureException, UniverseFileException {
		List<String> lines;
		try {
			lines = Files.readAllLines(new File(path).toPath());
		} catch (IOException e) {
			throw new ReadFailureException("Cannot read catalog " + path + ": " + e);
		}
		JetUUniverse universe = BuildDefaultUniverse(path);
		JetObject source = null;
		JetObject query = null;
		for (int i = 0; i < lines.size(); i++) {
			String[] words = lines.get(i).trim().split("\\s+");
			if (words[0].length() == 0 || words[0].startsWith("#"))
				continue;
			try {
				JetUDBTreeNode node;
				JetObject parent = source;
				if (words[0].equals("datasource")) {
					node = new JetUDatabase();
					parent = universe;
					query = null;
				} else if (words[0].equals("query"))
					node = new JetUQuery();
				else if (words[0].equals("field")) {
					node = new JetUDBField(sqlType(words[2]));
					parent = query;
				} else if (words[0].equals("parameter"))
					node = new JetUParameter(sqlType(words[2]));
				else if (words[0].equals("formula") || words[0].equals("summary")) {
					String queryName = query == null ? null : query.getInstName();
					JetUFormula formula = words[0].equals("formula") ? new JetUFormula(sqlType(words[2]), queryName) : new JetUSummary(sqlType(words[2]), queryName);
					formula.groupBy.addAll(Arrays.asList(words).subList(3, words.length));
					node = formula;
				} else
					throw new IllegalArgumentException("unknown entry " + words[0]);
				node.setInstName(words[1]);
				parent.add(node);
				if (node instanceof JetUQuery)
					query = node;
				else if (node instanceof JetUDatabase)
					source = node;
			} catch (Exception e) {
				throw new UniverseFileException(path + ':' + (i + 1) + ": " + e);
			}
		}
		return universe;
	}

	static int sqlType(String name) throws ReflectiveOperationException {
		return java.sql.Types.class.getField(name.toUpperCase()).getInt(null);
	}

	/** Makes the given catalog the one that objects bound to no catalog read. */
	public static void setUniverse(JetUUniverse universe) {
		current = universe;
	}

	public static JetUUniverse getUniverse() {
		return current;
	}

	public JetUDatabase getDatabase(String source) {
		return (JetUDatabase) find(JetUDatabase.class, source);
	}

	public JetUQueriable getQueriableByResourceName(String source, String query) {
		JetUDatabase db = getDatabase(source);
		return db == null ? null : db.getQueriableByResourceName(query);
	}

	/** A field of the query, or else a formula, summary or parameter of the data source. */
	public JetUResourceEntity getResourceByName(String source, String query, String name) {
		JetUQueriable qry = getQueriableByResourceName(source, query);
		JetUDBTreeNode found = qry == null ? null : qry.find(JetUResourceEntity.class, name);
		return (JetUResourceEntity) (found != null || getDatabase(source) == null ? found : getDatabase(source).find(JetUResourceEntity.class, name));
	}
}
