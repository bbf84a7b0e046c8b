/*
 * Where a chart shows its legend.
 */
package jet.api;

public class ChartLegendInfo {
	String position;

	public ChartLegendInfo(String position) {
		this.position = position;
	}
}
