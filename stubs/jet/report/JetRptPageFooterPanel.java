/*
 * Stand-in for the report engine, which no registry serves: a PageFooter section.
 */
package jet.report;

public class JetRptPageFooterPanel extends JetRptSection {
}
