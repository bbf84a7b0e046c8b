/*
 * Stand-in for the report engine, which no registry serves: a text object, which holds fields.
 */
package jet.report;

import jet.controls.JetContainable;

public class JetRptTextObject extends JetRptObject implements JetContainable {
}
