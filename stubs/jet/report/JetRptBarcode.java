/*
 * Stand-in for the report engine, which no registry serves: a barcode of a column.
 */
package jet.report;

public class JetRptBarcode extends JetRptDBField implements JRObjectTemplate {
	/** A barcode too small to scan gets the smallest size that is. */
	public void afterInit() {
		width.set(Math.max(width.get(), 100));
		height.set(Math.max(height.get(), 40));
	}
}
