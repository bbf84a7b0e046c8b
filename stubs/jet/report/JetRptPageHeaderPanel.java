/*
 * Stand-in for the report engine, which no registry serves: a PageHeader section.
 */
package jet.report;

public class JetRptPageHeaderPanel extends JetRptSection {
}
