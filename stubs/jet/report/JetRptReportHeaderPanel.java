/*
 * Stand-in for the report engine, which no registry serves: a ReportHeader section.
 */
package jet.report;

public class JetRptReportHeaderPanel extends JetRptSection {
}
