/*
 * Stand-in for the report engine, which no registry serves: a column description, holding its java.sql.Types code.
 */
package jet.connect;

import java.io.Serializable;

public class DbColDesc implements Serializable {
	int sqlType;

	public DbColDesc(int sqlType) {
		this.sqlType = sqlType;
	}

	public int getSqlType() {
		return sqlType;
	}
}
