/*
 * Stand-in for the report engine, which no registry serves: the page of a report, which holds its sections and groups.
 */
package jet.report;

import jet.controls.JetContainable;

public class JetRptPagePanel extends JetRptObject implements JetContainable {
}
