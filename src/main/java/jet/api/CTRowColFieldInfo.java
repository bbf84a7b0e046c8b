/*
 * Describes one column or row level of a crosstab: the header field's name, the DB field it maps,
 * the name of its total, its sort order, an optional fill colour and its position on the axis.
 */
package jet.api;

public class CTRowColFieldInfo {
	public String name;
	public String mapping;
	public String total;
	public int sort;
	public Integer fillColor;
	public int index;

	public CTRowColFieldInfo(String name, String mapping, String total, int sort, Integer fillColor, int index) {
		this.name = name;
		this.mapping = mapping;
		this.total = total;
		this.sort = sort;
		this.fillColor = fillColor;
		this.index = index;
	}
}
