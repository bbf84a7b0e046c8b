/*
 * Stand-in for the report engine, which no registry serves: a ReportFooter section.
 */
package jet.report;

public class JetRptReportFooterPanel extends JetRptSection {
}
