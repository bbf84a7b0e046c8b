/*
 * A catalog shared by several users. Beside the shared catalog (cat) it keeps an edit catalog
 * (editCat) whose nodes a user locks to edit them. A lock is kept twice: lockList maps the locked
 * node's handle (its qualified name in editCat) to a UserData, and userList maps each user ID to
 * the vector of handles that user has locked. Lists for a user take a locked query's entries from
 * editCat and all others from cat.
 */
package jet.api;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.jetc.ReadFailureException;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.universe.exception.UniverseFileException;

public class MultiUserCatalogAPI extends CatalogAPI {
	JetUUniverse editCat;
	Hashtable lockList = new Hashtable();
	Hashtable userList = new Hashtable();

	public MultiUserCatalogAPI(String path, String fileName) throws ReadFailureException, UniverseFileException {
		super(path, fileName);
		editCat = JetUUniverse.read(new File(path, fileName).getPath());
	}

	MultiUserCatalogAPI(JetUUniverse cat, JetUUniverse editCat, String path, String fileName, String subfix) {
		super(cat, path);
		this.editCat = editCat;
	}

	MultiUserCatalogAPI(JetUUniverse cat, JetUUniverse editCat, String path, String fileName) {
		this(cat, editCat, path, fileName, ".cat");
	}

	/**
	 * Locks the edit catalog's node of the given handle for the user. Fails when no node has that
	 * handle or another user holds the lock; locking again what the user holds succeeds.
	 */
	public boolean lock(String handle, String uID) {
		JetObject node = find(editCat, handle);
		UserData ud = (UserData) lockList.get(handle);
		if (node == null || (ud != null && !ud.uID.equals(uID)))
			return false;
		lockList.put(handle, new UserData(uID, node));
		Vector handles = (Vector) userList.get(uID);
		if (handles == null)
			userList.put(uID, handles = new Vector());
		if (!handles.contains(handle))
			handles.addElement(handle);
		return true;
	}

	boolean hasLock(String uID) {
		return uID != null && userList.get(uID) != null;
	}

	boolean isLock(String handle, String uID) {
		UserData ud = handle == null ? null : (UserData) lockList.get(handle);
		return ud != null && ud.uID.equals(uID);
	}

	/** The class type code of a catalog node: 5 query, 9 formula, 10 summary, 11 parameter, else -1. */
	int getClassType(JetObject obj) {
		return obj instanceof JetUQuery ? 5 : obj instanceof JetUSummary ? 10 : obj instanceof JetUFormula ? 9 : obj instanceof JetUParameter ? 11 : -1;
	}

	/** The node locked under the handle when the user holds that lock, else null. */
	JetObject getObj(String handle, String uID) {
		return isLock(handle, uID) ? ((UserData) lockList.get(handle)).obj : null;
	}

	/** The handle of the edit catalog's resource of that name and class type code, or null. */
	public String getHandle(String srcName, String name, int type, String uID) {
		JetUDatabase db = editCat.getDatabase(srcName);
		JetObject node = db == null || name == null ? null : db.childNamed(name);
		return node != null && getClassType(node) == type ? node.getQualifyName() : null;
	}

	public String[] getQueries(String srcName, String uID) {
		String[] queries = getQueries(srcName);
		Vector vec = (Vector) userList.get(uID);
		for (int i = 0; vec != null && i < vec.size(); i++) {
			JetObject obj = getObj((String) vec.elementAt(i), uID);
			if (getClassType(obj) == 5 && obj.getParent().getInstName().equalsIgnoreCase(srcName) && !Designer.isInSet(queries, obj.getInstName())) {
				String[] more = new String[queries.length + 1];
				System.arraycopy(queries, 0, more, 0, queries.length);
				more[queries.length] = obj.getInstName();
				queries = more;
			}
		}
		return queries;
	}

	public String[] getColumnMappingnames(String srcName, String qryName, String uID) {
		JetUQueriable query = catFor(srcName, qryName, uID).getQueriableByResourceName(srcName, qryName);
		return names(query == null ? null : query.getFields());
	}

	public String[] getFormulaeForQuery(String srcName, String qryName, String uID) {
		return names(catFor(srcName, qryName, uID), srcName, JetUFormula.class, qryName);
	}

	public String[] getSummariesForQuery(String srcName, String qryName, String uID) {
		return names(catFor(srcName, qryName, uID), srcName, JetUSummary.class, qryName);
	}

	/** The edit catalog when the user has locked the query, else the shared one. */
	JetUUniverse catFor(String srcName, String qryName, String uID) {
		return isLock(getHandle(srcName, qryName, 5, uID), uID) ? editCat : cat;
	}

	static JetObject find(JetObject node, String handle) {
		if (handle == null || handle.equals(node.getQualifyName()))
			return handle == null ? null : node;
		for (int i = 0; i < node.getChildren().size(); i++) {
			JetObject found = find((JetObject) node.getChildren().elementAt(i), handle);
			if (found != null)
				return found;
		}
		return null;
	}
}
