/*
 * Stand-in for the report engine, which no registry serves: the data source and query names that a report
 * object draws on.
 */
package jet.reportset;

public class DataSet {
	String dataSourceName;
	String queryName;

	public DataSet(String dataSourceName, String queryName) {
		this.dataSourceName = dataSourceName;
		this.queryName = queryName;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public String getQueryName() {
		return queryName;
	}
}
