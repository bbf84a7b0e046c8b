/*
 * Stand-in for the report engine, which no registry serves: a Detail section.
 */
package jet.report;

public class JetRptDetailPanel extends JetRptSection {
}
