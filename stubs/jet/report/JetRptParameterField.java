/*
 * Stand-in for the report engine, which no registry serves: a field that shows a parameter.
 */
package jet.report;

import jet.controls.JetString;

public class JetRptParameterField extends JetRptObject {
	public JetString param = new JetString(this, "Param", false);
	public JetString format = new JetString(this, "Format", true);
}
