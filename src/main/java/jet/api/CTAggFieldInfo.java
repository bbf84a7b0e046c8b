/*
 * Describes one aggregate of a crosstab: its name, the DB field it aggregates, its function (an
 * index into typeName) and its position among the aggregates.
 */
package jet.api;

public class CTAggFieldInfo {
	public static final String[] typeName = { "Sum", "Count", "Average", "Max", "Min" };
	public String name;
	public String mapping;
	public int type;
	public int index;

	public CTAggFieldInfo(String name, String mapping, int type, int index) {
		this.name = name;
		this.mapping = mapping;
		this.type = type;
		this.index = index;
	}
}
