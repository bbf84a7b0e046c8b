/*
 * Stand-in for the report engine, which no registry serves: a GroupFooter section.
 */
package jet.report;

public class JetRptGroupFooterPanel extends JetRptSection {
}
