/*
 * Stand-in for the report engine, which no registry serves: a column of a query.
 */
package jet.universe;

public class JetUDBField extends JetUResourceEntity {
	JetUDBField(int sqlType) {
		super(sqlType);
	}

	public int getSqlType() {
		return colDesc.getSqlType();
	}
}
