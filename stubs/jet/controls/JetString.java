/*
 * Stand-in for the report engine, which no registry serves: a text property.
 */
package jet.controls;

import java.sql.Types;

public class JetString extends JetProperty {
	public JetString(JetObject owner, String name, boolean changeable) {
		super(owner, name, changeable);
	}

	public String get() {
		return (String) value;
	}

	public int[] getMatchingSqlType() {
		return new int[] { Types.CHAR, Types.VARCHAR, Types.LONGVARCHAR };
	}
}
