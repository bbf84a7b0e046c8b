/*
 * Stand-in for the report engine, which no registry serves: a GroupHeader section.
 */
package jet.report;

public class JetRptGroupHeaderPanel extends JetRptSection {
}
