/*
 * One sort entry of a report: the name of the field or formula it sorts by.
 */
package jet.api;

public class SortInfo {
	String sortBy;

	public SortInfo(String sortBy) {
		this.sortBy = sortBy;
	}

	public String getSortBy() {
		return sortBy;
	}
}
