/*
 * The text of a chart label, such as its title.
 */
package jet.api;

public class ChartLabelInfo {
	String text;

	public ChartLabelInfo(String text) {
		this.text = text;
	}
}
