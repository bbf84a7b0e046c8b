/*
 * Stand-in for the report engine, which no registry serves: a section of a report, which holds objects.
 */
package jet.report;

import jet.controls.JetContainable;

public class JetRptSection extends JetRptObject implements JetContainable {
}
