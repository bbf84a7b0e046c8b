/*
 * Builds and saves report panels against one catalog. A designer opens the catalog through its
 * catalog API, creates report panels bound to a data source and query of that catalog, and keeps
 * every object of its reports in the handles map under its qualified name. The lists of DB fields,
 * formulas, summaries, parameters and queries, the display formats and the fields that can change
 * a property are answered from the catalog. Failures are reported through setError and setWarning,
 * which the caller reads with getError and getWarning.
 */
package jet.api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import guitools.GuiUtil;
import jet.Env;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.jetc.ReadFailureException;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.universe.exception.UniverseFileException;

public class Designer {
	/** The names of the class types that insert takes, used in its messages. */
	static final String[] CLASSNAME = new String[61];
	static {
		for (int i = 0; i < CLASSNAME.length; i++)
			CLASSNAME[i] = "object " + i;
		CLASSNAME[0] = "report";
		CLASSNAME[1] = "page";
		CLASSNAME[2] = "group";
		CLASSNAME[11] = CLASSNAME[12] = "DB field";
		CLASSNAME[13] = "formula";
		CLASSNAME[14] = "summary";
		CLASSNAME[15] = "parameter";
		CLASSNAME[60] = "barcode";
	}
	/** The chart types that insert takes, by number, and the chart codes each one maps to. */
	public static final String[] CHARTTYPE = { "Bar", "Line", "Area", "Pie", "Bar and line", "Bar and area" };
	static final int[][] CHARTCODE = { { 0 }, { 1 }, { 2 }, { 3 }, { 0, 1 }, { 0, 2 } };

	int iType;
	String uid;
	String key;
	String callerid;
	boolean isOK = true;
	String errorinfo;
	String error;
	String warning;
	String userID;
	DesignerFactory factory;
	CatalogAPI catapi;
	Hashtable handles = new Hashtable();
	CrosstabHandler cthandler;

	Designer() {
	}

	Designer(CatalogAPI catapi) {
		this.catapi = catapi;
	}

	public Designer(String path, String name, DesignerUserInfo info) throws ReadFailureException, UniverseFileException {
		catapi = new CatalogAPI(path, name);
		if (info != null) {
			uid = info.uid;
			key = info.key;
		}
		checkUser();
	}

	/**
	 * Asks the licence service about the uid and key or the caller id; with neither, no check
	 * runs and the user passes.
	 */
	void checkUser() {
		if ((uid != null && key != null) || callerid != null) {
			isOK = Env.checkLicense(uid, key, callerid);
			if (!isOK)
				errorinfo = "The licence service refused the user " + (callerid != null ? callerid : uid) + '.';
		}
	}

	void setUserID(String userID) {
		this.userID = userID;
	}

	void setFactory(DesignerFactory factory) {
		this.factory = factory;
	}

	String getReporthome() {
		return Env.getReportHome();
	}

	void setError(String error) {
		this.error = error;
	}

	void setError(Exception e) {
		error = e.toString();
	}

	void setWarning(String warning) {
		this.warning = warning;
	}

	void clearMsg() {
		error = null;
		warning = null;
	}

	public String getError() {
		return error;
	}

	public String getWarning() {
		return warning;
	}

	/** Creates a report on the default data source; see create(File, ...). */
	public String create(String name, String query, String uID) {
		checkUser();
		if (!isOK) {
			setError(errorinfo);
			return null;
		}
		String handle = getReportHandle(name);
		File file = new File(getReportFileName(handle));
		clearMsg();
		if (handles.get(handle) != null || file.exists()) {
			setError("create(\"" + name + "\",\"" + query + "\"): Report " + name + " has existed in current catalog.");
			return null;
		}
		String srcName = catapi.getDefaultDataSourceName();
		return create(file, handle, query, getQueries(srcName), srcName, getEditCatalog());
	}

	/**
	 * Builds a report panel named by the handle on the query of the data source, with a page
	 * holding the report header, page header, detail, page footer and report footer, and
	 * registers it and its parts. A query that is not among the queries sets an error.
	 */
	String create(File file, String handle, String query, String[] queries, String srcName, JetUUniverse universe) {
		if (!isInSet(queries, query)) {
			setError("create(\"" + handle + "\",\"" + query + "\"): Query " + query + " is not in data source " + srcName + '.');
			return null;
		}
		JetRptReportPanel panel = new JetRptReportPanel();
		panel.setInstName(handle);
		JetRptDataSource ds = panel.getDataSource(null);
		ds.sourceName.set(srcName);
		ds.uQueryName.set(query);
		ds.setUniverse(null, universe);
		JetRptPagePanel page = new JetRptPagePanel();
		page.setInstName("Page");
		panel.add(page);
		JetObject[] sections = { new JetRptReportHeaderPanel(), new JetRptPageHeaderPanel(), new JetRptDetailPanel(), new JetRptPageFooterPanel(),
				new JetRptReportFooterPanel() };
		String[] names = { "ReportHeader", "PageHeader", "Detail", "PageFooter", "ReportFooter" };
		for (int i = 0; i < sections.length; i++) {
			sections[i].setInstName(names[i]);
			page.add(sections[i]);
		}
		handles.put(handle, panel);
		createHandles(panel, handle);
		return handle;
	}

	/** The handle of a report: its name less a ".cls" ending. */
	String getReportHandle(String name) {
		return name.endsWith(".cls") ? name.substring(0, name.length() - 4) : name;
	}

	String getReportFileName(String handle) {
		return new File(catapi.path, handle + ".cls").getPath();
	}

	/** Writes the report of the handle to its report file. */
	public boolean save(String handle) {
		JetRptReportPanel panel = getReport(handle);
		if (panel == null) {
			setError("save(\"" + handle + "\"): Illegal handle " + handle + '.');
			return false;
		}
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getReportFileName(handle)));
			try {
				out.writeObject(panel);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			setError(e);
		}
		return false;
	}

	/** The catalog that new reports are built against. */
	protected JetUUniverse getEditCatalog() {
		return catapi.cat;
	}

	/** The queries of the default data source. */
	public String[] getQueries() {
		return catapi.getQueries(catapi.getDefaultDataSourceName());
	}

	/** The queries of the data source. */
	public String[] getQueries(String srcName) {
		return catapi.getQueries(srcName);
	}

	/** The parameters of the default data source. */
	public String[] getParameter() {
		return CatalogAPI.names(catapi.cat, catapi.getDefaultDataSourceName(), JetUParameter.class, null);
	}

	/** The DB fields of the query of the report that holds the object, or null for an unknown handle. */
	public String[] getDBFields(String handle) {
		JetRptReportPanel panel = getReportPanel(handle);
		if (panel == null) {
			setError("getDBFields(\"" + handle + "\"): Illegal handle " + handle + '.');
			return null;
		}
		JetRptDataSource ds = panel.getDataSource(null);
		return catapi.getColumnMappingnames(ds.sourceName.get(), ds.uQueryName.get());
	}

	public String[] getFormulae(String handle) {
		return getResources(handle, JetUFormula.class);
	}

	public String[] getSummaries(String handle) {
		return getResources(handle, JetUSummary.class);
	}

	/** The names of the catalog's resources of the type valid to the report's query. */
	String[] getResources(String handle, Class type) {
		JetRptReportPanel panel = getReportPanel(handle);
		if (panel == null) {
			setError("Illegal handle " + handle + '.');
			return new String[0];
		}
		JetRptDataSource ds = panel.getDataSource(null);
		return CatalogAPI.names(catapi.cat, ds.sourceName.get(), type, ds.uQueryName.get());
	}

	JetObject getObj(String handle) {
		return handle == null ? null : (JetObject) handles.get(handle);
	}

	/** The report panel registered under the handle, or null. */
	JetRptReportPanel getReport(String handle) {
		JetObject obj = getObj(handle);
		return obj instanceof JetRptReportPanel ? (JetRptReportPanel) obj : null;
	}

	/** The report panel that holds the object registered under the handle, or null. */
	JetRptReportPanel getReportPanel(String handle) {
		JetObject obj = getObj(handle);
		return obj != null && JetObject.getRoot(obj) instanceof JetRptReportPanel ? (JetRptReportPanel) JetObject.getRoot(obj) : null;
	}

	/** Registers every object below the container under the prefix joined to its name. */
	void createHandles(JetContainable container, String prefix) {
		Vector children = container.getChildren();
		for (int i = 0; i < children.size(); i++) {
			JetObject child = (JetObject) children.elementAt(i);
			String handle = prefix + '.' + child.getInstName();
			handles.put(handle, child);
			if (child instanceof JetContainable)
				createHandles((JetContainable) child, handle);
		}
	}

	void destroyHandles(JetContainable container, String prefix) {
		Vector children = container.getChildren();
		for (int i = 0; i < children.size(); i++) {
			JetObject child = (JetObject) children.elementAt(i);
			String handle = prefix + '.' + child.getInstName();
			handles.remove(handle);
			if (child instanceof JetContainable)
				destroyHandles((JetContainable) child, handle);
		}
	}

	/** Whether the container holds a child of that nonempty name. */
	boolean checkName(JetContainable container, String name) {
		return name != null && name.length() > 0 && ((JetObject) container).childNamed(name) != null;
	}

	static boolean isInSet(String[] set, String name) {
		for (int i = 0; set != null && name != null && i < set.length; i++)
			if (name.equalsIgnoreCase(set[i]))
				return true;
		return false;
	}

	boolean checkMappingName(String[] mapping, String name) {
		return isInSet(mapping, name);
	}

	/** Whether every crosstab level or aggregate maps a name of the list; null infos pass. */
	boolean checkMappingName(String[] mapping, Object[] infos) {
		for (int i = 0; infos != null && i < infos.length; i++)
			if (!isInSet(mapping, infos[i] instanceof CTAggFieldInfo ? ((CTAggFieldInfo) infos[i]).mapping : ((CTRowColFieldInfo) infos[i]).mapping))
				return false;
		return true;
	}

	String ctChildrenInfo(String type, Object[] infos) {
		return infos == null ? "null" : type + '[' + infos.length + ']';
	}

	/** The chart codes of a chart type: one for a plain chart, two for a combination, null if unknown. */
	ArrayList mapChartType(int type) {
		if (type < 0 || type >= CHARTCODE.length)
			return null;
		ArrayList codes = new ArrayList();
		for (int i = 0; i < CHARTCODE[type].length; i++)
			codes.add(Integer.valueOf(CHARTCODE[type][i]));
		return codes;
	}

	/**
	 * Whether a group by group1 holds the object, or lies beside it under its parent, and, when
	 * group2 is given, a group by group2 lies within that group.
	 */
	boolean checkGroupby(JetObject obj, String group1, String group2) {
		JetObject group = findGroup(obj.getParent(), group1);
		return group != null && (group2 == null || findGroup(group, group2) != null);
	}

	static JetObject findGroup(JetObject node, String groupBy) {
		if (node instanceof JetRptGroupPanel && groupBy.equalsIgnoreCase(((JetRptGroupPanel) node).groupBy.get()))
			return node;
		for (int i = 0; node != null && i < node.getChildren().size(); i++) {
			JetObject found = findGroup((JetObject) node.getChildren().elementAt(i), groupBy);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The group-by field of the nearest group that holds the node; null when none or blank. */
	String getBrkByField(JetObject node) {
		while (node != null && !(node instanceof JetRptGroupPanel))
			node = node.getParent();
		String groupBy = node == null ? null : ((JetRptGroupPanel) node).groupBy.get();
		return groupBy == null || groupBy.trim().length() == 0 ? null : groupBy;
	}

	static boolean validType(int[] types, int type) {
		for (int i = 0; i < types.length; i++)
			if (types[i] == type)
				return true;
		return false;
	}

	/**
	 * The formulas, then the summaries that share the node's break-by field, then the query's
	 * fields of the catalog whose SQL type matches the property's. An unknown property sets an
	 * error.
	 */
	Vector getChangedByFields(JetObject node, String propertyName) {
		Vector names = new Vector();
		JetProperty prop = node.nameToProperty(propertyName);
		if (prop == null) {
			setError("getChangedByFields(\"" + node.getQualifyName() + "\", \"" + propertyName + "\"): " + "void propertyName");
			return names;
		}
		JetRptDataSource ds = ((JetRptReportPanel) JetObject.getRoot(node)).getDataSource(null);
		String srcName = ds.sourceName.get();
		String qryName = ds.uQueryName.get();
		JetUDatabase db = catapi.cat.getDatabase(srcName);
		Vector sums = db.getAllSumsValidToQuery(qryName);
		String brkBy = getBrkByField(node);
		for (int i = sums.size(); --i >= 0;)
			if (!GuiUtil.areEqualIgnoreCase(brkBy, ((JetUSummary) sums.elementAt(i)).getGroupByFld()))
				sums.removeElementAt(i);
		int[] types = prop.getMatchingSqlType();
		addMatching(names, db.getAllFomulasValidToQuery(qryName), types);
		addMatching(names, sums, types);
		addMatching(names, catapi.cat.getQueriableByResourceName(srcName, qryName).getFields(), types);
		return names;
	}

	static void addMatching(Vector names, Vector resources, int[] types) {
		for (int i = 0; i < resources.size(); i++) {
			JetUResourceEntity res = (JetUResourceEntity) resources.elementAt(i);
			if (res.getColDesc() != null && validType(types, res.getColDesc().getSqlType()))
				names.addElement(res.getResourceName());
		}
	}

	String getFormat(JetObject parent, String mappingName) {
		return getFormat(parent, mappingName, catapi.cat);
	}

	/** The first display format for the resource of that name in the report's query. */
	String getFormat(JetObject obj, String mappingName, JetUUniverse universe) {
		return formatsFor(obj, mappingName, universe)[0];
	}

	/** The display formats that suit the field, parameter, formula or summary the object shows. */
	String[] getFormats(JetObject obj, JetUUniverse universe) {
		if (obj == null)
			return new String[0];
		JetProperty mapping = obj.nameToProperty("Param") != null ? obj.nameToProperty("Param") : obj.nameToProperty("ColumnName");
		return mapping instanceof JetString ? formatsFor(obj, ((JetString) mapping).get(), universe) : new String[] { "" };
	}

	/** Formats by the SQL type of the resource, found in the query of the report that holds obj. */
	String[] formatsFor(JetObject obj, String mappingName, JetUUniverse universe) {
		JetRptDataSource ds = ((JetRptReportPanel) JetObject.getRoot(obj)).getDataSource(null);
		JetUResourceEntity res = universe.getResourceByName(ds.sourceName.get(), ds.uQueryName.get(), mappingName);
		switch (res == null || res.getColDesc() == null ? Types.VARCHAR : res.getColDesc().getSqlType()) {
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
		case Types.BIGINT:
			return new String[] { "#,##0", "0" };
		case Types.REAL:
		case Types.FLOAT:
		case Types.DOUBLE:
		case Types.NUMERIC:
		case Types.DECIMAL:
			return new String[] { "#,##0.00", "0.00", "#,##0" };
		case Types.DATE:
			return new String[] { "yyyy-MM-dd", "MM/dd/yyyy" };
		case Types.TIME:
			return new String[] { "HH:mm:ss", "hh:mm a" };
		case Types.TIMESTAMP:
			return new String[] { "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy hh:mm a" };
		default:
			return new String[] { "" };
		}
	}
}
