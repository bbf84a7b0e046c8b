/*
 * Stand-in for the report engine, which no registry serves: an object that finishes its setup once it is in
 * a report.
 */
package jet.report;

public interface JRObjectTemplate {
	void afterInit();
}
