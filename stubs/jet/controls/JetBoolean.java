/*
 * Stand-in for the report engine, which no registry serves: a true or false property, false until set.
 */
package jet.controls;

import java.sql.Types;

public class JetBoolean extends JetProperty {
	public JetBoolean(JetObject owner, String name, boolean changeable) {
		super(owner, name, changeable);
	}

	public boolean get() {
		return Boolean.TRUE.equals(value);
	}

	public int[] getMatchingSqlType() {
		return new int[] { Types.BIT, Types.BOOLEAN };
	}
}
