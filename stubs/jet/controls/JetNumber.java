/*
 * Stand-in for the report engine, which no registry serves: an integer property.
 */
package jet.controls;

import java.sql.Types;

public class JetNumber extends JetProperty {
	public JetNumber(JetObject owner, String name, boolean changeable) {
		super(owner, name, changeable);
	}

	public int get() {
		return value == null ? 0 : ((Number) value).intValue();
	}

	public int[] getMatchingSqlType() {
		return new int[] { Types.TINYINT, Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.REAL, Types.FLOAT, Types.DOUBLE, Types.NUMERIC, Types.DECIMAL };
	}
}
