/*
 * Stand-in for the report engine, which no registry serves: a catalog resource with a column description.
 */
package jet.universe;

import jet.connect.DbColDesc;

public class JetUResourceEntity extends JetUDBTreeNode {
	DbColDesc colDesc;

	JetUResourceEntity(int sqlType) {
		colDesc = new DbColDesc(sqlType);
	}

	public DbColDesc getColDesc() {
		return colDesc;
	}
}
