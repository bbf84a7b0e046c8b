/*
 * Builds and edits report panels against a catalog that several users can edit at once, where
 * objects a user has locked live in an edit catalog (editCat) beside the shared one (cat). The
 * constructors find the catalog file and settle the caller's identity. The insert methods look up
 * a parent panel by handle in the inherited handles map. They check each mapping name against
 * lists that merge the shared names with those the user has locked, then add groups, fields,
 * charts or crosstabs and register the new objects' handles. The insert and lookup methods report
 * failure through setError or setWarning and return null or false instead of throwing.
 */
package jet.api;

import guitools.GuiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import jet.Env;
import jet.JResource;
import jet.connect.DbColDesc;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.exception.UserException;
import jet.jetc.ReadFailureException;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBarcode;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTDBField;
import jet.report.JetRptChartPlatform;
import jet.report.JetRptDBField;
import jet.report.JetRptDataSource;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptParameterField;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptTextObject;
import jet.reportset.DataSet;
import jet.rptservice.util.ReportTools;
import jet.universe.JetUDBField;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUniverse;
import jet.universe.exception.CannotFindQuery;
import jet.universe.exception.InvalidEntityException;
import jet.universe.exception.UniverseFileException;

/**
 * Multi-user Designer; catapi is cast to MultiUserCatalogAPI throughout, so it must hold one
 * before any method here is used.
 */
public class MultiUserDesigner extends Designer {

	/**
	 * constructor for internal use.
	 * 
	 * @param muCatapi
	 */
	MultiUserDesigner(MultiUserCatalogAPI muCatapi) {
		// Reuses a catalog API that already exists and only sets the inherited type code; no user
		// check or file lookup happens on this path.
		super(muCatapi);
		iType = 3;
	}

	/**
	 * constructor of <code>MultiUserDesigner</code>.
	 * 
	 * @param path
	 *            String, the path of report design file located.
	 * @param filename
	 *            String, the name of report file.
	 * @exception ReadFailureException
	 * @exception UniverseFileException
	 */
	public MultiUserDesigner(String path, String filename) throws ReadFailureException, UniverseFileException {
		this(path, filename, (DesignerUserInfo) null);
	}

	/**
	 * constructor of <code>MultiUserDesigner</code>.
	 * 
	 * @param p_dir
	 *            String, the path of report design file located.
	 * @param p_rptFile
	 *            String, the name of report file.
	 * @param info
	 *            DesignerUserInfo, the user information of designer.
	 * @exception ReadFailureException
	 * @exception UniverseFileException
	 */
	public MultiUserDesigner(String p_dir, String p_rptFile, DesignerUserInfo info) throws ReadFailureException,
			UniverseFileException {
		// No catalog API exists yet; it is chosen from the files on disk further down.
		super();
		iType = 3;

		// The runtime environment is checked before any user data or catalog file is touched.
		Env.checkEnv(null);
		if (info != null) {
			// An info with no key whose uid equals one of the two fixed caller ids is taken as a
			// caller id. Any other info supplies uid and key as a login. When info is null,
			// neither is set and no user check runs.
			if (info.key == null && info.uid != null
					&& (info.uid.equals("CALLER_ID_PLACEHOLDER_1") || info.uid.equals("CALLER_ID_PLACEHOLDER_2"))) {
				callerid = info.uid;
			} else {
				uid = info.uid;
				key = info.key;
			}
		}

		// checkUser runs only when a full uid/key pair or a caller id is present.
		if ((uid != null && key != null) || callerid != null)
			checkUser();

		// A missing report home only raises a warning, and construction goes on.
		if (getReporthome() == null || getReporthome().length() == 0)
			setWarning("Please set valid report home.");

		// Lookup order: the file exactly as named, then the name plus ".cat", then, for a missing
		// name ending in ".cat" or ".cat.xml", a default universe built at that path, and
		// otherwise a default universe at name plus ".cat". For example, "sales" with only
		// "sales.cat" on disk takes the second branch.
		if ((new File(p_dir, p_rptFile)).exists()) {
			catapi = new MultiUserCatalogAPI(p_dir, p_rptFile);
		} else if ((new File(p_dir, p_rptFile + ".cat")).exists()) {
			catapi = new MultiUserCatalogAPI(p_dir, p_rptFile + ".cat");
		} else if (p_rptFile.endsWith(".cat") || p_rptFile.endsWith(".cat.xml")) {
			// The same path is built twice, so the two universe arguments of the catalog API
			// constructor get separate objects.
			JetUUniverse uverse = JetUUniverse.BuildDefaultUniverse(p_dir + File.separatorChar + p_rptFile);
			JetUUniverse eUverse = JetUUniverse.BuildDefaultUniverse(p_dir + File.separatorChar + p_rptFile);

			String fileName = p_rptFile;
			String suffix = ".cat";
			// The suffix is cut at its last occurrence. "sales.cat.xml" gives fileName "sales"
			// and suffix ".cat.xml", and "sales.cat" gives "sales" and ".cat". The ".cat" test
			// cannot catch ".cat.xml", since that name does not end in ".cat".
			if (p_rptFile.endsWith(".cat")) {
				fileName = p_rptFile.substring(0, p_rptFile.lastIndexOf(".cat"));
			} else if (p_rptFile.endsWith(".cat.xml")) {
				fileName = p_rptFile.substring(0, p_rptFile.lastIndexOf(".cat.xml"));
				suffix = ".cat.xml";
			}
			catapi = new MultiUserCatalogAPI(uverse, eUverse, p_dir, fileName, suffix);
		} else
			catapi = new MultiUserCatalogAPI(JetUUniverse.BuildDefaultUniverse(p_dir + File.separatorChar + p_rptFile + ".cat"), JetUUniverse
					.BuildDefaultUniverse(p_dir + File.separatorChar + p_rptFile + ".cat"), p_dir, p_rptFile);
	}

	/**
	 * gain the <code>MultiUserCatalogAPI</code> object of current instance.
	 * 
	 * @return MultiUserCatalogAPI
	 */
	public MultiUserCatalogAPI getMultiUserCatalogAPI() {
		// The user is checked again on each call; on failure the stored errorinfo becomes the
		// error and null is returned.
		checkUser();
		if (isOK)
			return (MultiUserCatalogAPI) catapi;

		setError(errorinfo);
		return null;
	}

	/**
	 * Create a new report panel. The default datasource name will be used.
	 * 
	 * @param name
	 *            String, the name of the new report.
	 * @param query
	 *            String, the query name.
	 * @param uID
	 *            String, the name of user.
	 * @return String, the handle of the new report, or null.
	 */
	@Override
	public String create(String name, String query, String uID) {
		// Forwards to the four-argument create with the catalog's default data source name.
		return create(name, catapi.getDefaultDataSourceName(), query, uID);
	}

	/**
	 * Create a new report panel if no report of the given name exists yet.
	 * 
	 * @param name
	 *            String, the name of the new report.
	 * @param srcName
	 *            String, the name of datasource.
	 * @param query
	 *            String, the query name.
	 * @param uID
	 *            String, the name of user.
	 * @return String, if success then return the qualified name of report
	 *         panel; otherwise return null.
	 */
	public String create(String name, String srcName, String query, String uID) {
		checkUser();
		if (isOK) {
			// The handle comes from the report name, and the report file name comes from the
			// handle.
			String newHandle = getReportHandle(name);

			File newPanel = new File(getReportFileName(newHandle));
			// Messages left by checkUser are cleared only once the user has passed.
			clearMsg();
			// A report counts as existing when its handle is already registered or its file is on
			// disk. Either way nothing is built, the error is set, and null is returned.
			if (handles.get(newHandle) != null || newPanel.exists()) {
				setError("create(\"" + name + "\",\"" + query + "\"): Report " + name + " has existed in current catalog.");
			} else {
				// A null result from the builder falls through to the final return null.
				newHandle = create(newPanel, newHandle, srcName, query, uID);
				if (newHandle != null)
					return newHandle;
			}
		} else
			setError(errorinfo);
		return null;
	}

	/**
	 * With a user id, the query list comes from the catalog API for that user and source; without
	 * one, the catalog's list for that source is used. The panel is built against the edit catalog.
	 */
	String create(File newPanel, String newHandle, String srcName, String query, String uID) {
		String[] queries;
		if (uID == null)
			queries = catapi.getQueries(srcName);
		else
			queries = ((MultiUserCatalogAPI) catapi).getQueries(srcName, uID);
		return create(newPanel, newHandle, query, queries, srcName, ((MultiUserCatalogAPI) catapi).editCat);
	}

	/**
	 * insert an object into a report panel, the element can be a container or a
	 * single object.
	 * 
	 * @param uID
	 *            String, the name of user.
	 * @param pobj
	 *            String, the handle of parent.
	 * @param classtype
	 *            int, the class type of the new object.
	 * @param basename
	 *            String, the base name of the new object. If the basename is
	 *            null or the length of String is zero, then JET dedicate a
	 *            name for it.
	 * @param mappingname
	 *            String, the mapping name of the new object.
	 * @return String, if success then return the qualified name of new object;
	 *         otherwise return null.
	 */
	public String insert(String uID, String pobj, int classtype, String basename, String mappingname) {
		clearMsg();
		// Class types 0 and 1 are turned away before the parent is looked up.
		if (classtype == 0 || classtype == 1) {
			setError("insert(\"" + pobj + "\"," + classtype + ",\"" + basename + "\"): The " + CLASSNAME[classtype]
					+ " can not insert any parent.");
			return null;
		}
		// The parent handle must resolve to a registered container, or an error is set and null is
		// returned.
		JetObject po = (JetObject) handles.get(pobj);

		if (po != null) {
			if (po instanceof JetContainable) {
				Object result = null;
				switch (classtype) {
				case 2:
					JetObject group = null;
					// A group goes only under a page panel or another group panel, and the mapping
					// name becomes its group-by field. Any other parent sets an error, and the
					// break leaves result null.
					if ((po instanceof JetRptPagePanel) || (po instanceof JetRptGroupPanel)) {
						group = new JetRptGroupPanel();
						((JetRptGroupPanel) group).groupBy.set(mappingname);

					} else {
						setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\"): Cannont insert group into " + pobj
								+ ", because of the " + pobj + " is not a page or group instance.");
						break;
					}
					// Move the detail and group children into the new group
					Vector children = ((JetContainable) po).getChildren();
					// Each detail and group child is moved into the new group. Its own handle and
					// its subtree's handles are dropped first, because the whole group subtree is
					// registered again by createHandles once the group has been added.
					for (int i = 0; i < children.size(); i++) {
						JetObject curChild = (JetObject) children.elementAt(i);
						if ((curChild instanceof JetRptDetailPanel) || (curChild instanceof JetRptGroupPanel)) {
							String curHandle = curChild.getQualifyName();
							handles.remove(curHandle);
							destroyHandles((JetContainable) curChild, curHandle);
							((JetContainable) po).remove(curChild);
							((JetContainable) group).add(curChild);
						}
					}

					// The new group gets a header and a footer, added after the moved children.
					JetObject child = new JetRptGroupHeaderPanel();
					child.setInstName("GroupHeader");
					((JetContainable) group).add(child);
					child = new JetRptGroupFooterPanel();
					child.setInstName("GroupFooter");
					((JetContainable) group).add(child);
					result = group;
					break;

				// This mapping-name insert does not build types 3 to 9; for them it sets an error
				// and leaves result null.
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
					setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): Insert "
							+ CLASSNAME[classtype] + " unnecessary mapping name.");
					break;

				// Types 10 and 16 to 50 are likewise only answered with an error here.
				case 10:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
				case 31:
				case 32:
				case 33:
				case 34:
				case 35:
				case 36:
				case 37:
				case 38:
				case 39:
				case 40:
				case 41:
				case 42:
				case 43:
				case 44:
				case 45:
				case 46:
				case 47:
				case 48:
				case 49:
				case 50:
					setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): Insert "
							+ CLASSNAME[classtype] + " unnecessary mapping name.");
					break;

				// A DB field needs a section or text object as parent, and its name must be among
				// the DB fields the user can see for the parent's query. The display format comes
				// from the inherited getFormat.
				case 11:
					if ((po instanceof JetRptSection) || (po instanceof JetRptTextObject)) {
						if (checkMappingName(getDBFields(pobj, uID), mappingname)) {
							result = new JetRptDBField();
							((JetRptDBField) result).columnName.set(mappingname);
							((JetRptDBField) result).format.set(getFormat(po, mappingname));
						} else {
							setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): Mapping name "
									+ mappingname + " of DBField cannot be used in current query.");
						}
					} else {
						setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): "
								+ "Cannont insert database field into " + pobj + ", because of the " + pobj + " is not a section or text object.");
					}
					break;
				// Checked like type 11, but against the DB field list that takes no user id; the
				// result is also a JetRptDBField.
				case 12:
					if ((po instanceof JetRptSection) || (po instanceof JetRptTextObject)) {
						if (checkMappingName(getDBFields(pobj), mappingname)) {
							result = new JetRptDBField();
							((JetRptDBField) result).columnName.set(mappingname);
							((JetRptDBField) result).format.set(getFormat(po, mappingname));
						} else {
							setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): "
									+ "Illegal mapping name of parameter.");
						}
					} else {
						setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): "
								+ "Cannont insert parameter into " + pobj + ", because of the " + pobj + " is not a section or text object.");
					}
					break;
				// A formula is checked against getFormulae with the user id, which adds formulas
				// the user has locked. Class type 9 is passed to getFormat so it can find the
				// resource's handle and choose the catalog.
				case 13:
					if ((po instanceof JetRptSection) || (po instanceof JetRptTextObject)) {
						if (checkMappingName(getFormulae(pobj, uID), mappingname)) {
							result = new JetRptDBField();
							((JetRptDBField) result).columnName.set(mappingname);
							((JetRptDBField) result).format.set(getFormat(getSourceName(po), po, mappingname, 9, uID));
						} else {
							setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): Mapping name "
									+ mappingname + " of formula cannot be used in current query.");
						}
					} else {
						setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): "
								+ "Cannont insert formula into " + pobj + ", because of the " + pobj + " is not a section or text object.");
					}
					break;
				// A summary is refused in a page header or footer. It is accepted in a detail
				// panel, or in another section when checkGroupby1 finds it grouped by the
				// section's grouping. Its format uses class type 10.
				case 14:
					if ((po instanceof JetRptSection) || (po instanceof JetRptTextObject)) {
						if (checkMappingName(getSummaries(pobj, uID), mappingname)) {

							if ((po instanceof JetRptPageHeaderPanel) || (po instanceof JetRptPageFooterPanel)) {
								setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): "
										+ JResource.getMessage("RPT_CANNOT_INS_AGG") + ' ' + pobj + '.');
							} else if ((po instanceof JetRptDetailPanel) || checkGroupby1(po, mappingname, uID)) {
								result = new JetRptDBField();
								((JetRptDBField) result).columnName.set(mappingname);
								((JetRptDBField) result).format.set(getFormat(getSourceName(po), po, mappingname, 10, uID));
							} else {
								setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): "
										+ JResource.getMessage("RPT_CANNOT_INS_AGG") + ' ' + pobj + '.');
							}
						} else {
							setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): Mapping name "
									+ mappingname + " of summary cannot be used in current query.");
						}
					} else {
						setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): "
								+ "Cannont insert summary into " + pobj + ", because of the " + pobj + " is not a section or text object.");
					}

					break;
				// A parameter is checked against the parameter names, including those the user has
				// locked. It is stored as a JetRptParameterField, and its format uses class type
				// 11.
				case 15:
					if ((po instanceof JetRptSection) || (po instanceof JetRptTextObject)) {
						if (checkMappingName(getParameter(uID), mappingname)) {
							result = new JetRptParameterField();
							((JetRptParameterField) result).param.set(mappingname);
							((JetRptParameterField) result).format.set(getFormat(getSourceName(po), po, mappingname, 11, uID));

						} else {
							setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): "
									+ "Illegal mapping name of parameter.");
						}
					} else {
						setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): "
								+ "Cannont insert parameter into " + pobj + ", because of the " + pobj + " is not a section or text object.");
					}
					break;
				// The barcode is built before its mapping name is checked. If the name is not
				// among the DB fields, the barcode keeps no column name and is still inserted.
				case 60:
					if ((po instanceof JetRptSection) || (po instanceof JetRptTextObject)) {
						result = new JetRptBarcode();
						if (checkMappingName(getDBFields(pobj), mappingname)) {
							((JetRptDBField) result).columnName.set(mappingname);
						}
					} else {
						setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): "
								+ "Cannont insert barcode field into " + pobj + ", because of the " + pobj + " is not a section or text object.");
					}
					break;
				default:
					setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): "
							+ "Illegal class type.");
					break;
				}

				// A basename already used in the parent gives a warning and is dropped, so the
				// object keeps its default name; a null or empty basename does the same without a
				// warning.
				if (result != null) {
					if (checkName((JetContainable) po, basename)) {
						setWarning("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): The "
								+ basename + " has existed in " + pobj + '.');
						basename = null;
					}
					if (basename != null && basename.length() > 0)
						((JetObject) result).setInstName(basename);
					// Sections receive the new object at index 0; other containers append it.
					if (po instanceof JetRptSection) {
						((JetRptSection) po).add((JetObject) result, 0);
					} else
						((JetContainable) po).add((JetObject) result);
					String shandle = ((JetObject) result).getQualifyName();
					// The object is registered under its qualified name. A group panel also needs
					// its whole subtree, with the moved children, header and footer, registered.
					handles.put(shandle, result);
					if (result instanceof JetRptGroupPanel) {
						createHandles((JetContainable) result, shandle);
					}

					// Templates finish their setup with afterInit only after they have been added
					// and registered.
					if (result instanceof JRObjectTemplate) {
						((JRObjectTemplate) result).afterInit();
					}
					return shandle;
				}
			} else {
				setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): The "
						+ pobj + " is not a container.");
			}
		} else {
			setError("insert(\"" + uID + "\"," + pobj + "\"," + classtype + ",\"" + basename + "\",\"" + mappingname + "\"): "
					+ "Illegal handle " + pobj + '.');
		}
		return null;
	}

	/**
	 * Public chart insert for a single value; it always passes isGroup true.
	 */
	public String insert(String parent, String name, String paperName, int type, String group1, String group2, String value,
			ChartLegendInfo legend, ChartLabelInfo title, String uID) {

		return insertChart(parent, name, paperName, type, group1, group2, value, legend, title, uID, true);
	}

	private String insertChart(String parent, String name, String paperName, int type, String group1, String group2, String value,
			ChartLegendInfo legend, ChartLabelInfo title, String uID, boolean isGroup) {

		// mapChartType gives one chart code for a plain chart or two for a combination chart. A
		// null or empty list means an unknown type, and the error then lists every CHARTTYPE name.
		ArrayList chartCodes = mapChartType(type);
		if (chartCodes == null || chartCodes.size() == 0) {
			String info = CHARTTYPE[0];
			for (int i = 1; i < CHARTTYPE.length; i++)
				info += ", " + CHARTTYPE[i];
			info += '.';
			setError("insert chart: Illegal chart type " + type + ". " + "The type must be one of the " + info + " that have been defined in the Designer.");
			return null;
		} else {
			int ctype1 = -1;
			int ctype2 = -1;
			boolean iscombo = false;
			// For example, [a] gives ctype1 a, ctype2 -1 and iscombo false, while [a, b] gives
			// both codes and iscombo true. Entries after the second are ignored.
			if (chartCodes.size() == 1) {
				ctype1 = ((Integer) chartCodes.get(0)).intValue();
			} else {
				ctype1 = ((Integer) chartCodes.get(0)).intValue();
				ctype2 = ((Integer) chartCodes.get(1)).intValue();
				iscombo = true;
			}

			// The one value is wrapped in an array for the multi-value overload.
			return insertChart(parent, name, paperName, iscombo, ctype1, ctype2, group1, group2, new String[] { value }, legend, title, uID, isGroup);
		}
	}

	private String insertChart(String parent, String name, String paperName, boolean iscombo, int charttype1, int charttype2, String group1,
			String group2, String[] value, ChartLegendInfo legend, ChartLabelInfo title, String uID, boolean isGroup) {

		clearMsg();
		// An empty second group is treated the same as no second group.
		if (group2 != null) {
			if (group2.length() == 0)
				group2 = null;
		}
		JetObject obj = (JetObject) handles.get(parent);
		if (obj != null) {
			// Charts may only be placed in a report or group header or footer.
			if (obj instanceof JetRptReportHeaderPanel || obj instanceof JetRptReportFooterPanel || obj instanceof JetRptGroupHeaderPanel
					|| obj instanceof JetRptGroupFooterPanel) {
				boolean isExist1 = true;
				// Each value must be a summary or formula name the user can see; the loop stops at
				// the first one that is not. An empty value array passes this check.
				for (int i = 0; i < value.length; i++) {
					isExist1 = checkMappingName(getSummaries(parent, uID), value[i]) || checkMappingName(getFormulae(parent, uID), value[i]);
					if (!isExist1)
						break;
				}
				if (isExist1) {
					// group1 is required and may not be the report-level group marker, which is
					// the same string checkGroupby1 uses for report headers and footers.
					if (group1 == null || group1.length() == 0 || group1.equalsIgnoreCase("GRAND_\0x7_TOTAL")) {
						setError("insert chart: The parameter group1 can not be null, blank or report.");
						return null;
					}
					// group1 must be a DB field or formula name.
					if (checkMappingName(getDBFields(parent, uID), group1) || checkMappingName(getFormulae(parent, uID), group1)) {
						ChartHandler chartHd = null;
						if (group2 != null && (group2.equalsIgnoreCase("GRAND_\0x7_TOTAL"))) {
							setError("insert chart: The parameter group2 can not be report.");
						} else if (group2 == null) {
							// One-group chart: the inherited check with a null second group must
							// pass, and every value must be grouped by group1.
							if (checkGroupby(obj, group1, group2)) {
								boolean isEx = true;
								for (int i = 0; i < value.length; i++) {
									isEx = checkGroupby(parent, group1, value[i], uID);
									if (!isEx) {
										break;
									}
								}

								if (isEx) {
									chartHd = new ChartHandler();
								} else {
									setError("insert chart: " + value + " is not a aggregate function grouped by " + group1 + '.');
								}

							} else {
								setError("insert chart: The " + group1 + " is not a group of " + parent + '.');
							}
						} else if (checkMappingName(getDBFields(parent, uID), group2) || checkMappingName(getFormulae(parent, uID), group2)) {
							// Two-group chart: group2 must also be a DB field or formula, the
							// inherited check on both groups must pass, and every value must be
							// grouped by group2.
							if (checkGroupby(obj, group1, group2)) {
								boolean isEx = true;
								for (int i = 0; i < value.length; i++) {
									isEx = checkGroupby(parent, group2, value[i], uID);
									if (!isEx) {
										break;
									}
								}

								if (isEx) {
									chartHd = new ChartHandler();
								} else {
									setError("insert chart: The " + value + " is not a aggregate function grouped by " + group2 + '.');
								}
							} else {
								setError("insert chart: The " + group1 + " is not a group of " + parent + " or " + group2 + " is not a group of " + group1
										+ '.');
							}
						} else {
							setError("insert chart: Illegal mapping name " + group2 + '.');
						}
						// chartHd is set only when every check has passed; otherwise an error is
						// already set and the method falls through to null.
						if (chartHd != null) {
							String groupCategory;
							String groupSeries;

							// With one group, that group is the category and the series is null.
							// With two, group2 is the category and group1 the series, so group1
							// "Region" and group2 "Month" give category "Month" and series
							// "Region".
							if (group2 == null) {
								groupCategory = group1;
								groupSeries = group2;
							} else {
								groupCategory = group2;
								groupSeries = group1;
							}

							// The chart is built from the data source of the report panel at the
							// root of the parent.
							JetRptChartPlatform chart = chartHd.create(((JetRptReportPanel) JetObject.getRoot(obj)).getDataSource(null), paperName, iscombo,
									charttype1, charttype2, groupCategory, groupSeries, value, legend, title, isGroup);

							((JetContainable) obj).add(chart);

							// The name check runs after the chart has been added; on a clash the
							// chart keeps its default name.
							if (checkName((JetContainable) obj, name)) {
								setWarning("insert chart: The " + name + " has existed in " + parent + '.');
								name = null;
							}
							if (name != null && name.length() > 0)
								chart.setInstName(name);
							String shandle = chart.getQualifyName();
							handles.put(shandle, chart);
							// The chart's child objects are registered along with the chart
							// itself.
							createHandles(chart, shandle);
							return shandle;
						}
					} else
						setError("insert chart: Illegal mapping name " + group1 + '.');
				} else {
					new Exception("Illegal").printStackTrace();
					setError("insert chart: Illegal aggregate function mapping name " + value + '.');
				}
			} else
				setError("insert chart: The chart can not be put into the " + parent + '.' + " Because "
						+ " it only can be put in the header/footer of report or group.");
		} else
			setError("insert chart: Illegal handle " + parent + '.');
		return null;
	}

	/**
	 * Insert a crosstab into the header/footer of a report or group.
	 * 
	 * @return String : if success, return the handle of the new crosstab;
	 *         otherwise return null.
	 */
	public String insert(String reportPanelHandle, String name, CTRowColFieldInfo[] ctColumn, CTRowColFieldInfo[] ctRow, CTAggFieldInfo[] ctAgg, String uID) {
		clearMsg();
		// The universe is set to the edit catalog before any check or build, so the lookups below
		// use the user's edit catalog.
		JetUUniverse.setUniverse(((MultiUserCatalogAPI) catapi).editCat);
		// A crosstab needs at least one aggregate field, so a null or empty ctAgg fails at once.
		if (ctAgg == null || ctAgg.length == 0) {
			setError("insert(\"" + reportPanelHandle + "\",\"" + name + "\"," + ctChildrenInfo("CTRowColFieldInfo", ctColumn) + ','
					+ ctChildrenInfo("CTRowColFieldInfo", ctRow) + ',' + ctChildrenInfo("CTAggFieldInfo", ctAgg) + "): "
					+ "In a crosstab at least there is a aggregate field.");
			return null;
		}
		JetObject obj = (JetObject) handles.get(reportPanelHandle);
		if (obj != null) {
			if (obj instanceof JetContainable) {
				// Only report headers and footers and group headers and footers accept a crosstab.
				if (obj instanceof JetRptReportHeaderPanel || obj instanceof JetRptReportFooterPanel || obj instanceof JetRptGroupHeaderPanel
						|| obj instanceof JetRptGroupFooterPanel) {
					String[] mapping = getDBFields(reportPanelHandle, uID);
					String[] formulaeMapping = getFormulae(reportPanelHandle, uID);

					// Columns, rows and aggregates must each pass the mapping check, against
					// either the user's DB field names or the user's formula names.
					if ((checkMappingName(mapping, ctColumn) || checkMappingName(formulaeMapping, ctColumn))
							&& (checkMappingName(mapping, ctRow) || checkMappingName(formulaeMapping, ctRow))
							&& (checkMappingName(mapping, ctAgg) || checkMappingName(formulaeMapping, ctAgg))) {
						// The crosstab handler is created on first use and reused by later
						// inserts.
						if (cthandler == null)
							cthandler = new CrosstabHandler();
						JetRptCTCrossTab crosstab = cthandler.create(((JetRptReportPanel) JetObject.getRoot(obj)).getDataSource(null), ctColumn, ctRow, ctAgg);
						if (name != null && name.length() > 0)
							crosstab.setInstName(name);
						((JetContainable) obj).add(crosstab);
						Vector cells = crosstab.getChildren();
						// Aggregate cells get the fixed format "#,###.00"; other field cells take
						// the first format that getFormats returns against the shared catalog.
						for (int i = 0; i < cells.size(); i++) {
							JetObject curChild = (JetObject) cells.elementAt(i);
							if (curChild instanceof JetRptCTDBField) {
								if (curChild instanceof JetRptCTAggField)
									((JetRptCTDBField) curChild).format.set("#,###.00");
								else
									((JetRptCTDBField) curChild).format.set(getFormats(curChild, ((MultiUserCatalogAPI) catapi).cat)[0]);
							}
						}
						// The crosstab and its cells are registered so they can be reached by
						// handle.
						String shandle = crosstab.getQualifyName();
						handles.put(shandle, crosstab);
						createHandles(crosstab, shandle);
						return shandle;

					} else {
						setError("insert(\"" + reportPanelHandle + "\",\"" + name + "\"," + ctChildrenInfo("CTRowColFieldInfo", ctColumn) + ','
								+ ctChildrenInfo("CTRowColFieldInfo", ctRow) + ',' + ctChildrenInfo("CTAggFieldInfo", ctAgg) + "): "
								+ "Mapping name cannot be used in current query or the summary or parameter mapping name are beening used. Because of summary and parameter can not be put in the crosstab.");
					}
				} else {
					setError("insert(\"" + reportPanelHandle + "\",\"" + name + "\"," + ctChildrenInfo("CTRowColFieldInfo", ctColumn) + ','
							+ ctChildrenInfo("CTRowColFieldInfo", ctRow) + ',' + ctChildrenInfo("CTAggFieldInfo", ctAgg) + "): " + "The crosstab can not be put in the "
							+ obj.getInstName() + ". " + "Because of it only " + "is put in the header/footer of page or group.");
				}
			} else {
				// when it is a box or something.
				setError("insert(\"" + reportPanelHandle + "\",\"" + name + "\"," + ctChildrenInfo("CTRowColFieldInfo", ctColumn) + ','
						+ ctChildrenInfo("CTRowColFieldInfo", ctRow) + ',' + ctChildrenInfo("CTAggFieldInfo", ctAgg) + "): " + "The " + reportPanelHandle
						+ " is not a container.");
			}
		} else {
			setError("insert(\"" + reportPanelHandle + "\",\"" + name + "\"," + ctChildrenInfo("CTRowColFieldInfo", ctColumn) + ','
					+ ctChildrenInfo("CTRowColFieldInfo", ctRow) + ',' + ctChildrenInfo("CTAggFieldInfo", ctAgg) + "): " + "Illegal handle " + reportPanelHandle
					+ '.');
		}
		return null;
	}

	/**
	 * Same checks and flow as the six-argument crosstab insert, with layout options and the
	 * boundary value copied onto the crosstab before it is added.
	 */
	public String insert(String reportPanelHandle, String name, boolean avoidOrphanHdr, boolean columnTotalOnLeft, boolean rowTotalOnTop, boolean repeatRowHeader,
			boolean verticalLayout, int boundaryValue, CTRowColFieldInfo[] ctColumn, CTRowColFieldInfo[] ctRow, CTAggFieldInfo[] ctAgg, String uID) {
		clearMsg();
		if (ctAgg == null || ctAgg.length == 0) {
			setError("insert(\"" + reportPanelHandle + "\",\"" + name + "\"," + ctChildrenInfo("CTRowColFieldInfo", ctColumn) + ','
					+ ctChildrenInfo("CTRowColFieldInfo", ctRow) + ',' + ctChildrenInfo("CTAggFieldInfo", ctAgg) + ',' + uID + "): "
					+ "In a crosstab at least there is a aggregate field.");
			return null;
		}
		JetObject obj = (JetObject) handles.get(reportPanelHandle);
		if (obj != null) {
			if (obj instanceof JetContainable) {
				if (obj instanceof JetRptReportHeaderPanel || obj instanceof JetRptReportFooterPanel || obj instanceof JetRptGroupHeaderPanel
						|| obj instanceof JetRptGroupFooterPanel) {
					String[] mapping = getDBFields(reportPanelHandle, uID);
					String[] formulaeMapping = getFormulae(reportPanelHandle, uID);

					if ((checkMappingName(mapping, ctColumn) || checkMappingName(formulaeMapping, ctColumn))
							&& (checkMappingName(mapping, ctRow) || checkMappingName(formulaeMapping, ctRow))
							&& (checkMappingName(mapping, ctAgg) || checkMappingName(formulaeMapping, ctAgg))) {
						if (cthandler == null)
							cthandler = new CrosstabHandler();

						JetRptCTCrossTab crosstab = cthandler.create(((JetRptReportPanel) JetObject.getRoot(obj)).getDataSource(null), ctColumn, ctRow, ctAgg);
						// The options are set before the crosstab enters its parent, so they are
						// in place when the cells are formatted and registered.
						crosstab.boundaryValue.set(boundaryValue);
						crosstab.rowTotalOnTop.set(rowTotalOnTop);
						crosstab.columnTotalOnLeft.set(columnTotalOnLeft);
						crosstab.repeatRowHeader.set(repeatRowHeader);
						crosstab.verticalLayout.set(verticalLayout);
						crosstab.avoidOrphanHeader.set(avoidOrphanHdr);
						if (name != null && name.length() > 0)
							crosstab.setInstName(name);
						((JetContainable) obj).add(crosstab);
						Vector cells = crosstab.getChildren();
						for (int i = 0; i < cells.size(); i++) {
							JetObject curChild = (JetObject) cells.elementAt(i);
							if (curChild instanceof JetRptCTDBField) {
								// Here the format of non-aggregate cells comes from the edit
								// catalog.
								if (curChild instanceof JetRptCTAggField)
									((JetRptCTDBField) curChild).format.set("#,###.00");
								else
									((JetRptCTDBField) curChild).format.set(getFormats(curChild, ((MultiUserCatalogAPI) catapi).editCat)[0]);

							}
						}
						String shandle = crosstab.getQualifyName();
						handles.put(shandle, crosstab);
						createHandles(crosstab, shandle);
						return shandle;
					} else
						setError("insert(\"" + reportPanelHandle + "\",\"" + name + "\"," + ctChildrenInfo("CTRowColFieldInfo", ctColumn) + ','
								+ ctChildrenInfo("CTRowColFieldInfo", ctRow) + ',' + ctChildrenInfo("CTAggFieldInfo", ctAgg) + ',' + uID + "): "
								+ "Mapping name cannot be used in current query or the summary or parameter mapping name are beening used. Because of summary and parameter can not be put in the crosstab.");
				} else {
					setError("insert(\"" + reportPanelHandle + "\",\"" + name + "\"," + ctChildrenInfo("CTRowColFieldInfo", ctColumn) + ','
							+ ctChildrenInfo("CTRowColFieldInfo", ctRow) + ',' + ctChildrenInfo("CTAggFieldInfo", ctAgg) + ',' + uID + "): "
							+ "The crosstab can not be put in the " + obj.getInstName() + ". "
							+ "Because of it only is put in the header/footer of page or group.");
				}
			} else {
				// when it is a box or something.
				setError("insert(\"" + reportPanelHandle + "\",\"" + name + "\"," + ctChildrenInfo("CTRowColFieldInfo", ctColumn) + ','
						+ ctChildrenInfo("CTRowColFieldInfo", ctRow) + ',' + ctChildrenInfo("CTAggFieldInfo", ctAgg) + ',' + uID + "): " + "The " + reportPanelHandle
						+ " is not a container.");
			}
		} else {
			setError("insert(\"" + reportPanelHandle + "\",\"" + name + "\"," + ctChildrenInfo("CTRowColFieldInfo", ctColumn) + ','
					+ ctChildrenInfo("CTRowColFieldInfo", ctRow) + ',' + ctChildrenInfo("CTAggFieldInfo", ctAgg) + ',' + uID + "): " + "Illegal handle "
					+ reportPanelHandle + '.');

		}
		return null;
	}

	/**
	 * Get all the mapping names of DBFields in the query of the report that
	 * contains the given object.
	 * 
	 * @param dbfieldHandle
	 *            String, the handle of the report object.
	 * @param uID
	 *            String, the name of user.
	 * @return String[], if fail then return null.
	 */
	public String[] getDBFields(String dbfieldHandle, String uID) {
		// Finds the object's data source and query, then returns their column mapping names. With
		// a user id, the catalog API's per-user overload is used. An unknown handle sets an error
		// and returns null.
		clearMsg();
		JetObject obj = getObj(dbfieldHandle);

		if (obj != null) {
			String qryName = getQueryName(obj);
			String srcName = getSourceName(obj);
			if (uID != null) {
				return ((MultiUserCatalogAPI) catapi).getColumnMappingnames(srcName, qryName, uID);
			}
			return ((MultiUserCatalogAPI) catapi).getColumnMappingnames(srcName, qryName);
		}
		setError("getDBFields(\"" + dbfieldHandle + ", " + uID + "\"): " + "Illegal handle " + dbfieldHandle + '.');
		return null;
	}

	/**
	 * Get all the mapping names of formula in the datasource, including the
	 * ones locked by the given user.
	 * 
	 * @param rptHandle
	 *            String, the report's handle.
	 * @return String[]
	 */
	public String[] getFormulae(String rptHandle, String uID) {
		// Starts from the inherited formula list and adds names the user has gained through locks:
		// locked formulas (class type 9) directly, and every formula the edit catalog finds valid
		// for each locked query (class type 5). Names already in the base list are skipped.
		String[] formulaefields = super.getFormulae(rptHandle);
		String mapping = null;

		String srcName = null; // current database

		JetObject obj = getObj(rptHandle);
		if (obj != null)
			srcName = getSourceName(obj);

		// With no user, or with no locks held, the base list is returned unchanged.
		if (uID != null && ((MultiUserCatalogAPI) catapi).hasLock(uID)) {
			Vector vec = (Vector) ((MultiUserCatalogAPI) catapi).userList.get(uID);
			Vector lockedNames = new Vector();
			int i = vec.size();
			while (--i >= 0) {

				rptHandle = (String) vec.elementAt(i);

				if (((MultiUserCatalogAPI) catapi).getClassType(((MultiUserCatalogAPI) catapi).getObj(rptHandle, uID)) == 9) {
					// The lockList entry for a handle holds the locked catalog node, whose
					// resource name is the mapping name.
					mapping = ((JetUDBTreeNode) ((UserData) ((MultiUserCatalogAPI) catapi).lockList.get(rptHandle)).obj).getResourceName();
					if (!isInSet(formulaefields, mapping))
						lockedNames.addElement(mapping);
				}

				if (((MultiUserCatalogAPI) catapi).getClassType(((MultiUserCatalogAPI) catapi).getObj(rptHandle, uID)) == 5) {
					mapping = ((JetUDBTreeNode) ((UserData) ((MultiUserCatalogAPI) catapi).lockList.get(rptHandle)).obj).getResourceName();
					// A null vector means there are no formulas for that query, and it is skipped.
					Vector fields = ((MultiUserCatalogAPI) catapi).editCat.getDatabase(srcName).getAllFomulasValidToQuery(mapping);
					if (fields != null) {
						int j = fields.size();
						while (--j >= 0) {
							mapping = ((JetUFormula) fields.elementAt(j)).getResourceName();
							if (!isInSet(formulaefields, mapping)) {
								lockedNames.addElement(mapping);
							}
						}
					}
				}
			}

			// The lock list is read backwards and the additions are copied backwards, so they end
			// up in lock order. Locks [F1, F2] give lockedNames [F2, F1] and a result of base + F1,
			// F2.
			int subsize = lockedNames.size();
			if (subsize > 0) {
				int orisize = formulaefields.length;
				String[] fields = new String[orisize + subsize];
				System.arraycopy(formulaefields, 0, fields, 0, orisize);
				formulaefields = fields;
				int count = subsize;
				while (--count >= 0) {
					formulaefields[orisize++] = (String) lockedNames.elementAt(count);
				}
			}
		}
		return formulaefields;
	}

	/**
	 * Returns formula objects, not names. If the user has locked a query whose name matches the
	 * report's query (ignoring case), the edit catalog's formulas valid for it are used;
	 * otherwise, or when that gives none, the shared catalog's are. The user must have a userList
	 * entry, since its size is read without a null check.
	 */
	Vector getFormulas(String rptHandle, String uID) {
		String name = null;
		Vector locks = (Vector) ((MultiUserCatalogAPI) catapi).userList.get(uID);
		Vector fields = new Vector();
		String qryName = getQueryName(getObj(rptHandle));
		String srcName = getSourceName(getObj(rptHandle));
		int i = locks.size();
		while (--i >= 0) {
			rptHandle = (String) locks.elementAt(i);
			JetObject obj1 = ((MultiUserCatalogAPI) catapi).getObj(rptHandle, uID);
			if (obj1 != null && ((MultiUserCatalogAPI) catapi).getClassType(obj1) == 5) {
				name = ((JetUQuery) obj1).getResourceName();
				if (qryName.equalsIgnoreCase(name))
					fields = ((MultiUserCatalogAPI) catapi).editCat.getDatabase(srcName).getAllFomulasValidToQuery(name);
			}
		}
		if (fields.size() == 0) {
			fields = super.catapi.cat.getDatabase(srcName).getAllFomulasValidToQuery(qryName);
		}
		return fields;
	}

	/**
	 * Get all the mapping names of summary in the datasource, including the
	 * ones locked by the given user.
	 * 
	 * @param rptHandle
	 *            String, the report's handle.
	 * @return String[]
	 */
	public String[] getSummaries(String rptHandle, String uID) {
		// Same merging as getFormulae, but for summaries: class type 10 adds locked summaries
		// directly, and class type 5 adds the summaries valid for each locked query. Names from
		// queries are skipped when already added, so a name shared by two locked queries appears
		// once.
		String[] sumFields = getSummaries(rptHandle);

		String mapping = null;

		String srcName = getSourceName(getObj(rptHandle)); // current database
		if (uID != null && ((MultiUserCatalogAPI) catapi).hasLock(uID)) {
			Vector vec = (Vector) ((MultiUserCatalogAPI) catapi).userList.get(uID);
			Vector lockedNames = new Vector();
			int i = vec.size();
			while (--i >= 0) {
				rptHandle = (String) vec.elementAt(i);

				if (((MultiUserCatalogAPI) catapi).getClassType(((MultiUserCatalogAPI) catapi).getObj(rptHandle, uID)) == 10) {
					mapping = ((JetUDBTreeNode) ((UserData) ((MultiUserCatalogAPI) catapi).lockList.get(rptHandle)).obj).getResourceName();
					if (!isInSet(sumFields, mapping))
						lockedNames.addElement(mapping);
				}
				if (((MultiUserCatalogAPI) catapi).getClassType(((MultiUserCatalogAPI) catapi).getObj(rptHandle, uID)) == 5) {
					mapping = ((JetUDBTreeNode) ((UserData) ((MultiUserCatalogAPI) catapi).lockList.get(rptHandle)).obj).getResourceName();
					Vector fields = ((MultiUserCatalogAPI) catapi).editCat.getDatabase(srcName).getAllSumsValidToQuery(mapping);
					// Unlike the formula version, this vector is used without a null check.
					int j = fields.size();
					while (--j >= 0) {
						mapping = ((JetUSummary) fields.elementAt(j)).getResourceName();
						if (!isInSet(sumFields, mapping) && !lockedNames.contains(mapping)) {
							lockedNames.addElement(mapping);
						}
					}
				}
			}

			int subsize = lockedNames.size();
			if (subsize > 0) {
				int orisize = sumFields.length;
				String[] fields = new String[orisize + subsize];
				System.arraycopy(sumFields, 0, fields, 0, orisize);
				sumFields = fields;
				int count = subsize;
				while (--count >= 0) {
					sumFields[orisize++] = (String) lockedNames.elementAt(count);

				}
			}
		}
		return sumFields;
	}

	/**
	 * Looks the mapping name up in the edit catalog for the report's query. A summary matches when
	 * its group-by field equals groupby ignoring case, and a formula when isGroupBy accepts it.
	 * Anything else, or a name that is not found, gives false.
	 */
	boolean checkGroupby(String rptHandle, String groupby, String mapping, String uID) {
		JetObject obj = (JetObject) handles.get(rptHandle);
		JetUResourceEntity object = null;
		boolean ret = false;
		String qryName = getQueryName(obj);
		String srcName = getSourceName(obj);
		object = (JetUResourceEntity) ((MultiUserCatalogAPI) catapi).editCat.getResourceByName(srcName, qryName, mapping);
		if (object instanceof JetUSummary) {
			ret = ((JetUSummary) object).getGroupByFld().equalsIgnoreCase(groupby);
		} else if (object instanceof JetUFormula) {
			ret = ((JetUFormula) object).isGroupBy(groupby);
		}
		return ret;
	}

	/**
	 * Summary counterpart of getFormulas: the edit catalog's summaries for a matching locked
	 * query, otherwise the shared catalog's; the same userList precondition holds.
	 */
	Vector getSummary(String rptHandle, String uID) {
		String name = null;
		Vector locks = (Vector) ((MultiUserCatalogAPI) catapi).userList.get(uID);
		Vector fields = new Vector();
		String qryName = getQueryName(getObj(rptHandle));
		String srcName = getSourceName(getObj(rptHandle));
		int i = locks.size();
		while (--i >= 0) {
			rptHandle = (String) locks.elementAt(i);
			JetObject obj1 = ((MultiUserCatalogAPI) catapi).getObj(rptHandle, uID);
			if (obj1 != null && ((MultiUserCatalogAPI) catapi).getClassType(obj1) == 5) {
				name = ((JetUQuery) obj1).getResourceName();
				if (qryName.equalsIgnoreCase(name))
					fields = ((MultiUserCatalogAPI) catapi).editCat.getDatabase(srcName).getAllSumsValidToQuery(name);

			}
		}
		if (fields.size() == 0)
			fields = super.catapi.cat.getDatabase(srcName).getAllSumsValidToQuery(qryName);
		return fields;
	}

	/**
	 * For fields, a matching locked query object gives its own field list. Otherwise, or when that
	 * list is empty, the shared catalog's queriable of that name supplies them.
	 */
	Vector getFields(String rptHandle, String uID) {
		String qryName = null;
		String name = null;
		Vector locks = (Vector) ((MultiUserCatalogAPI) catapi).userList.get(uID);
		Vector fields = new Vector();
		JetObject obj1 = getObj(rptHandle);
		qryName = getQueryName(obj1);
		String srcName = getSourceName(obj1);
		int i = locks.size();
		while (--i >= 0) {
			rptHandle = (String) locks.elementAt(i);
			obj1 = ((MultiUserCatalogAPI) catapi).getObj(rptHandle, uID);
			if (obj1 != null && ((MultiUserCatalogAPI) catapi).getClassType(obj1) == 5) {
				name = ((JetUQuery) obj1).getResourceName();
				if (qryName.equalsIgnoreCase(name)) {
					fields = ((JetUQuery) obj1).getFields();
				}
			}
		}
		if (fields.size() == 0)
			fields = super.catapi.cat.getQueriableByResourceName(srcName, qryName).getFields();
		return fields;
	}

	/**
	 * Get all the mapping names of parameter in the datasource, including the
	 * ones locked by the given user.
	 * 
	 * @return String[]
	 */
	public String[] getParameter(String uID) {
		// Adds the names of parameters the user has locked (class type 11) to the base list,
		// skipping any already present, in lock order.
		String[] parafields = getParameter();
		if (uID != null && ((MultiUserCatalogAPI) catapi).hasLock(uID)) {
			Vector vec = (Vector) ((MultiUserCatalogAPI) catapi).userList.get(uID);
			Vector lockedNames = new Vector();
			int i = vec.size();
			while (--i >= 0) {
				String rptHandle = (String) vec.elementAt(i);
				if (((MultiUserCatalogAPI) catapi).hasLock(uID) && ((MultiUserCatalogAPI) catapi).getClassType(((MultiUserCatalogAPI) catapi).getObj(rptHandle, uID)) == 11) {
					String mapping = ((JetUDBTreeNode) ((UserData) ((MultiUserCatalogAPI) catapi).lockList.get(rptHandle)).obj).getResourceName();
					if (!isInSet(parafields, mapping))
						lockedNames.addElement(mapping);
				}
			}
			int subsize = lockedNames.size();
			if (subsize > 0) {
				int orisize = parafields.length;
				String[] fields = new String[orisize + subsize];
				System.arraycopy(parafields, 0, fields, 0, orisize);
				parafields = fields;
				int count = subsize;
				while (--count >= 0) {
					parafields[orisize++] = (String) lockedNames.elementAt(count);
				}
			}
		}
		return parafields;
	}

	/**
	 * Get all the names of queries in the datasource, including the ones
	 * locked by the given user.
	 * 
	 * @return String[]
	 */
	@Override
	public String[] getQueries(String uID) {
		// Adds the names of queries the user has locked (class type 5) to the base query list,
		// skipping any already present, in lock order.
		String[] queries = getQueries();
		if (uID != null && ((MultiUserCatalogAPI) catapi).hasLock(uID)) {
			Vector vec = (Vector) ((MultiUserCatalogAPI) catapi).userList.get(uID);
			Vector lockedNames = new Vector();
			int i = vec.size();

			while (--i >= 0) {
				String rptHandle = (String) vec.elementAt(i);
				if (((MultiUserCatalogAPI) catapi).hasLock(uID) && ((MultiUserCatalogAPI) catapi).getClassType(((MultiUserCatalogAPI) catapi).getObj(rptHandle, uID)) == 5) {
					String mapping = ((JetUDBTreeNode) ((UserData) ((MultiUserCatalogAPI) catapi).lockList.get(rptHandle)).obj).getResourceName();
					if (!isInSet(queries, mapping))
						lockedNames.addElement(mapping);
				}
			}
			int subsize = lockedNames.size();
			if (subsize > 0) {
				int orisize = queries.length;
				String[] fields = new String[orisize + subsize];
				System.arraycopy(queries, 0, fields, 0, orisize);
				queries = fields;
				int count = subsize;
				while (--count >= 0) {
					queries[orisize++] = (String) lockedNames.elementAt(count);
				}
			}
		}
		return queries;
	}

	/**
	 * Save a report panel from this designer to another designer and save it
	 * there.
	 * 
	 * @param rptHandle
	 *            String
	 * @param newName
	 *            String
	 * @param dest
	 *            MultiUserDesigner
	 * @return String
	 */
	public String saveTo(String rptHandle, String newName, MultiUserDesigner dest) {
		// Saves in the destination at once.
		return saveTo(rptHandle, newName, dest, true);
	}

	/**
	 * Save a report panel from a source designer to other designer.
	 * 
	 * @param rptHandle
	 *            String
	 * @param newName
	 *            String
	 * @param dest
	 *            MultiUserDesigner
	 * @param saveCLS
	 *            boolean
	 * @return String
	 */
	public String saveTo(String rptHandle, String newName, MultiUserDesigner dest, boolean saveCLS) {
		// Moves the panel out of this designer. Its handle and subtree handles are removed here,
		// it is renamed to the handle built from newName, its data source is rebound to the
		// destination's shared catalog, and it is registered in dest. An unknown handle leaves
		// panel null, which throws and is reported here with a null result.
		try {
			JetRptReportPanel panel = (JetRptReportPanel) handles.get(rptHandle);
			handles.remove(rptHandle);
			destroyHandles((JetContainable) panel, rptHandle);
			rptHandle = getReportHandle(newName);
			panel.setInstName(rptHandle);
			panel.getDataSource(null).setUniverse(null, ((MultiUserCatalogAPI) dest.catapi).cat);

			dest.handles.put(rptHandle, panel);
			dest.createHandles(panel, rptHandle);
			// The destination saves only when saveCLS is true; otherwise the panel sits in dest
			// unsaved.
			if (saveCLS)
				dest.save(rptHandle);
			return rptHandle;
		} catch (Exception e) {
			setError(e);
		}
		return null;
	}

	/**
	 * Exposes the edit catalog to the inherited code.
	 */
	protected JetUUniverse getEditCatalog() {
		return ((MultiUserCatalogAPI) catapi).editCat;
	}

	/**
	 * The resource's handle is found from source, mapping name and class type code. A resource
	 * locked by this user is formatted from the edit catalog, and any other from the shared one.
	 */
	String getFormat(String srcName, JetObject obj, String mappingName, int type, String uID) {

		boolean lockedResource = ((MultiUserCatalogAPI) catapi).isLock(((MultiUserCatalogAPI) catapi).getHandle(srcName, mappingName, type, uID), uID);

		return getFormat(obj, mappingName, lockedResource ? ((MultiUserCatalogAPI) catapi).editCat : ((MultiUserCatalogAPI) catapi).cat);
	}

	/**
	 * Formats are always read from the edit catalog for the object behind the handle.
	 */
	public String[] getFormats(String handle, String uID) {
		JetObject obj = getObj(handle);

		return getFormats(obj, ((MultiUserCatalogAPI) catapi).editCat);
	}

	/**
	 * Return the aggregate functions, parameters and formulas matching the
	 * type of the given property.
	 * 
	 * @param handle
	 * @param propertyName
	 * @param uID
	 * @return String[], empty if nothing is found.
	 */
	public String[] getChangedByFields(String handle, String propertyName, String uID) {
		// An unknown handle, or any exception during the lookup, sets an error, and both cases
		// return an empty array. A user holding locks gets the lookup that reads them.
		clearMsg();
		JetObject node = getObj(handle);
		if (node != null) {
			Vector vChangedBys = null;
			try {
				vChangedBys = ((MultiUserCatalogAPI) catapi).hasLock(uID) ? getChangedByFields(node, propertyName, uID) : getChangedByFields(node, propertyName);
				String[] retItms = new String[vChangedBys.size()];
				vChangedBys.copyInto(retItms);
				return retItms;
			} catch (Exception ex) {
				setError(ex);
			}
		} else {
			setError("getChangedByFields(\"" + handle + "\", \"" + propertyName + "\", \"" + uID + "\"): " + "void handle");
		}
		return new String[0];
	}

	/**
	 * Collects names whose SQL type matches one of the property's types, in this order: formulas,
	 * then summaries sharing the node's break-by field, then query fields. An unknown property
	 * sets an error and returns an empty vector.
	 */
	Vector getChangedByFields(JetObject node, String propertyName, String uID) throws CannotFindQuery, InvalidEntityException, UserException {
		Vector vecFrmlNames = new Vector();

		Vector vecFrmls = getFormulas(node.getQualifyName(), uID);
		int numFrmls = vecFrmls == null ? 0 : vecFrmls.size();
		JetProperty jetProp = node.nameToProperty(propertyName);
		if (jetProp != null) {
			int[] propTypes = jetProp.getMatchingSqlType();
			DbColDesc colDescFrml = null;
			for (int iFrml = 0; iFrml < numFrmls; iFrml++) {
				JetUFormula jetUFormula = (JetUFormula) vecFrmls.elementAt(iFrml);
				colDescFrml = jetUFormula.getColDesc();
				if (colDescFrml != null) {
					int fmlType = colDescFrml.getSqlType();
					// The inner loop stops at the first matching type, so each formula is added at
					// most once.
					for (int jType = 0; jType < propTypes.length; jType++) {
						if (propTypes[jType] == fmlType) {
							vecFrmlNames.addElement(jetUFormula.getResourceName());
							break;
						}
					}
				}
			}
			// This will only return the summary whose breakby is
			// the same as this property break by (if any).
			Vector vecSums = getSumsAsChangedby(node, uID);
			numFrmls = vecSums == null ? 0 : vecSums.size();
			for (int iFrml = 0; iFrml < numFrmls; iFrml++) {
				JetUSummary jetSum = (JetUSummary) vecSums.elementAt(iFrml);
				colDescFrml = jetSum.getColDesc();
				if (colDescFrml != null) {
					int fmlType = colDescFrml.getSqlType();
					for (int jType = 0; jType < propTypes.length; jType++) {
						if (propTypes[jType] == fmlType) {
							vecFrmlNames.addElement(jetSum.getResourceName());
							break;
						}
					}
				}
			}
			// Fields exist both among the original fields and the added
			// fields.
			Vector vecFlds = getFields(node.getQualifyName(), uID);
			// Fields are kept only when they are JetUDBField objects; each is added once at its
			// first matching type.
			colDescFrml = null;
			for (int iFld = 0; iFld < vecFlds.size(); iFld++) {
				Object obj = vecFlds.elementAt(iFld);
				if (obj instanceof JetUDBField) {
					int fldType = ((JetUDBField) obj).getSqlType();
					for (int jType = 0; jType < propTypes.length; jType++) {
						if (propTypes[jType] == fldType) {
							vecFrmlNames.addElement(((JetUResourceEntity) obj).getResourceName());
							break;
						}
					}
				}
			}
		} else {
			setError("getChangedByFields(\"" + node.getQualifyName() + "\", \"" + propertyName + "\"): " + "void propertyName");
		}

		return vecFrmlNames;
	}

	/**
	 * Keeps only the summaries whose group-by field equals the node's break-by field ignoring
	 * case. It walks from the end so that removing an element does not shift ones not yet visited.
	 */
	Vector getSumsAsChangedby(JetObject node, String uID) {
		String brkBy = getBrkByField(node);

		Vector vecSums = getSummary(node.getQualifyName(), uID);
		int numSums = vecSums.size();
		for (int jSum = numSums - 1; jSum >= 0; jSum--) {
			JetUSummary uSum = (JetUSummary) vecSums.elementAt(jSum);
			String sumBreak = uSum.getGroupByFld();
			if (!GuiUtil.areEqualIgnoreCase(brkBy, sumBreak)) {
				vecSums.removeElement(uSum);
			}
		}
		return vecSums;
	}

	/**
	 * Finds the mapping in the edit catalog and asks whether it is grouped by the section's
	 * grouping: the report-level marker for a report header or footer, and otherwise the group-by
	 * of the parent. That parent must be a JetRptGroupPanel, since it is cast without a check. A
	 * name that is not found gives false.
	 */
	boolean checkGroupby1(JetObject obj, String mapping, String uID) {
		JetUResourceEntity object = null;
		String qryName = getQueryName(obj);
		String srcName = getSourceName(obj);
		object = (JetUResourceEntity) ((MultiUserCatalogAPI) catapi).editCat.getResourceByName(srcName, qryName, mapping);
		String groupby;
		if ((obj instanceof JetRptReportHeaderPanel) || (obj instanceof JetRptReportFooterPanel)) {
			groupby = "GRAND_\0x7_TOTAL";
		} else {
			groupby = ((JetRptGroupPanel) obj.getParent()).groupBy.get();
		}
		// The cast to JetUFormula also covers summaries, because summaries are handled as a
		// JetUFormula subtype in getControlFields.
		return object == null ? false : ((JetUFormula) object).isGroupBy(groupby);
	}

	/**
	 * Get the names of the fields, formulas and summaries that can control the
	 * given property of a report node.
	 * 
	 * @param handle
	 *            String, the handle of report node.
	 * @param controlID
	 *            String, the property of report node would like to be
	 *            controlled.
	 * @param uID
	 * @return String[] the names of the usable fields, if fail return null
	 */
	public String[] getControlFields(String handle, String controlID, String uID) {
		// Returns the names of formulas, summaries and fields whose SQL type suits the property
		// and that fit the node's grouping. An unknown handle or property gives an error and null,
		// and a property that others cannot change gives a warning and null.
		clearMsg();
		int[] dbType = null;
		JetObject node = getObj(handle);
		if (node == null) {
			setError("getControlFields(\"" + handle + "\",\"" + controlID + "\"): " + "Illegal handle " + handle + '.');
			return null;
		}
		JetProperty prop = node.nameToProperty(controlID);
		if (prop == null) {
			setError("getControlFields(\"" + handle + "\",\"" + controlID + "\"): " + controlID + " is not a property in " + handle + '.');
			return null;
		}
		if (!prop.canChangeByOthers()) {
			setWarning("getControlFields(\"" + handle + "\",\"" + controlID + "\"): Property " + controlID + " of " + handle + " cannot be changed at runtime.");
			return null;
		}

		int index = 0;
		dbType = prop.getMatchingSqlType();

		JetRptDataSource dataSource;

		dataSource = ((JetRptReportPanel) JetObject.getRoot(node)).getDataSource(null);
		String qName = getQueryName(node);
		String srcName = getSourceName(node);
		try {
			// Looks for the user's handle on the report's query (class type 5). With none, the
			// data source's current query supplies the fields, formulas and summaries.
			handle = ((MultiUserCatalogAPI) this.catapi).getHandle(srcName, qName, 5, uID);
			Vector fields = null;
			Vector fmls = null;
			Vector sums = null;
			if (handle == null) {
				fields = dataSource.getAllColumnsInCurQry(null);
				fmls = dataSource.getAllFomulasInCurQuery(null);
				sums = dataSource.getSummariesInCurQuery(null);

			} else {
				UserData ud = (UserData) ((MultiUserCatalogAPI) this.catapi).lockList.get(handle);
				// The locked query's own fields are used only when this user holds the lock;
				// otherwise the data source's columns are used.
				if (ud != null && ud.uID.equals(uID)) {
					JetUQueriable qry = (JetUQueriable) ud.obj;
					fields = qry.getFields();

				} else {
					dataSource.getUniverse(null).getDatabase(srcName).getQueriableByResourceName(qName);
					fields = dataSource.getAllColumnsInCurQry(null);

				}

				// With a handle, the formula and summary names come from the catalog API for this
				// query and user, and each is resolved to its object in the edit catalog.
				String[] fmlsStr = ((MultiUserCatalogAPI) this.catapi).getFormulaeForQuery(srcName, qName, uID);
				fmls = new Vector();
				int i = fmlsStr.length;

				while (--i >= 0) {
					fmls.addElement(((MultiUserCatalogAPI) this.catapi).editCat.getDatabase(srcName).getFormulaByResourceName(fmlsStr[i]));
				}
				sums = new Vector();
				String[] summs = ((MultiUserCatalogAPI) this.catapi).getSummariesForQuery(srcName, qName, uID);
				i = summs.length;
				while (--i >= 0) {
					sums.addElement(((MultiUserCatalogAPI) this.catapi).editCat.getDatabase(srcName).getSummaryByResourceName(summs[i]));
				}
			}
			int i;
			// Sized to the three lists added together, which is an upper bound; only the filled
			// prefix is returned at the end.
			String[] temp = new String[(fields == null ? 0 : fields.size()) + (fmls == null ? 0 : fmls.size()) + (sums == null ? 0 : sums.size())];
			// Climbs to the nearest enclosing group panel, whose group-by field (blank treated as
			// null) is the grouping the node sits under. With no group panel above it, breakBy
			// stays null.
			while (node != null) {
				if (node instanceof JetRptGroupPanel) {
					break;
				}
				node = node.getParent();
			}
			String breakBy = null;
			if (node != null) {
				breakBy = ((JetRptGroupPanel) node).groupBy.get();
				if ((breakBy != null) && (breakBy.trim().length() == 0)) {
					breakBy = null;
				}
			}
			i = fmls == null ? 0 : fmls.size();
			while (--i >= 0) {
				JetUFormula fml = (JetUFormula) fmls.elementAt(i);
				DbColDesc desc = fml.getColDesc();
				if (desc != null) {
					// If the fml is a summary and is used
					// by multiple group by fields or
					// use different group by field withthe one that
					// used in group panel
					// ,then this summary will not be provided.
					if (!(fml instanceof JetUSummary)) {
						if (validType(dbType, desc.getSqlType()))
							temp[index++] = fml.getResourceName();
					}

					else {
						Vector groupByFlds = fml.getGroupByVector();
						int groupByFldNum = groupByFlds == null ? 0
								: groupByFlds.size();
						// A summary-type formula is kept only when neither it nor the node has a
						// grouping, or when it has exactly one group-by field equal to breakBy
						// ignoring case. With breakBy "Region", one grouped by ["region"] is kept,
						// while one grouped by ["Region", "Month"] or by nothing is dropped.
						if (!(((groupByFldNum == 0) && (breakBy != null))
								|| ((groupByFldNum != 0) && (breakBy == null))
								|| (groupByFldNum > 1) || ((breakBy != null) && (!(breakBy
								.equalsIgnoreCase(groupByFlds.elementAt(0)
										.toString())))))) {
							if (validType(dbType, desc.getSqlType()))
								temp[index++] = fml.getResourceName();
						}
					}
				}

			}
			// Summaries are kept when their break field equals breakBy ignoring case and their type
			// fits.
			i = (sums == null ? 0 : sums.size());
			while (--i >= 0) {
				JetUSummary summ = (JetUSummary) sums.elementAt(i);
				DbColDesc desc = summ.getColDesc();
				if (desc != null) {
					String summBreak = summ.getGroupByFld();
					if ((GuiUtil.areEqualIgnoreCase(breakBy, summBreak))
							&& (validType(dbType, desc.getSqlType()))) {
						temp[index++] = summ.getResourceName();
					}
				}
			}
			// Fields are filtered only by type; each must have a column description, since it is
			// read without a null check.
			i = (fields == null ? 0 : fields.size());
			while (--i >= 0) {
				JetUResourceEntity fld = (JetUResourceEntity) fields
						.elementAt(i);
				if (validType(dbType, fld.getColDesc().getSqlType())) {
					temp[index++] = fld.getResourceName();
				}
			}

			String[] ret = new String[index];
			System.arraycopy(temp, 0, ret, 0, index);
			return ret;
		} catch (Exception ex) {
			setError(ex);
		}
		return null;
	}

	/**
	 * set a field to control a property of node.
	 * 
	 * @param handle
	 *            String, the handle of report node.
	 * @param property
	 *            String, the property of report node would like to be set.
	 * @param DBField
	 *            String, the field would like set to property of node.
	 * @param uID
	 * @return boolean true if the field was set, otherwise false
	 */
	public boolean setControlFields(String handle, String property, String DBField, String uID) {
		// Runs the same checks as getControlFields so the errors name this method. It then fetches
		// the candidate list, which clears messages again, and accepts DBField only on an exact,
		// case-sensitive match.
		clearMsg();
		String[] fields;
		JetObject node = getObj(handle);
		if (node == null) {
			setError("setControlFields(\"" + handle + "\",\"" + property + "\",\"" + DBField + "\"): " + "Illegal handle " + handle + '.');
			return false;
		}
		JetProperty prop = node.nameToProperty(property);
		if (prop == null) {
			setError("setControlFields(\"" + handle + "\",\"" + property + "\",\"" + DBField + "\"): " + property + " is not a property in " + handle + '.');
			return false;
		}
		if (!prop.canChangeByOthers()) {
			setWarning("setControlFields(\"" + handle + "\",\"" + property + "\",\"" + DBField + "\"): Property " + property + " of " + handle
					+ " cannot be changed at runtime.");
			return false;
		}
		// the names of the fields which can control the property
		fields = getControlFields(handle, property, uID);
		if (fields != null) {
			for (int i = fields.length; --i >= 0;) {
				if (DBField.equals(fields[i])) {
					((JetObject) handles.get(handle)).nameToProperty(property).setChangeByObject(DBField);
					return true;
				}
			}
		}
		// Reached when the candidate list was null or no candidate matched.
		setError("setControlFields(\"" + handle + "\",\"" + property + "\",\"" + DBField + "\"): " + "Illegal field name " + DBField + '.');
		return false;
	}

	/**
	 * An object the base class knows as a report takes its source name from its data set. Failing
	 * that, a report panel takes it from its data source's sourceName property, and anything else
	 * gives null.
	 */
	private String getSourceName(JetObject obj) {
		String srcName = null;

		if (super.getReport(obj.getQualifyName()) != null) {
			JetRptObject robj = (JetRptObject) obj;

			DataSet data = ReportTools.getDataSet(robj);
			srcName = data.getDataSourceName();
		} else if (super.getReportPanel(obj.getQualifyName()) != null) {
			JetRptDataSource ds = super.getReportPanel(obj.getQualifyName()).getDataSource(null);
			srcName = ds.sourceName.get();
		}
		return srcName;
	}

	/**
	 * Same lookup order for the query name: the data set's query name first, then the data
	 * source's uQueryName, else null.
	 */
	private String getQueryName(JetObject obj) {

		String qryName = null;

		if (super.getReport(obj.getQualifyName()) != null) {
			JetRptObject robj = (JetRptObject) obj;
			DataSet data = ReportTools.getDataSet(robj);
			qryName = data.getQueryName();
		} else if (super.getReportPanel(obj.getQualifyName()) != null) {
			JetRptDataSource ds = super.getReportPanel(obj.getQualifyName()).getDataSource(null);
			qryName = ds.uQueryName.get();
		}
		return qryName;
	}
}
