/*
 * Stand-in for the report engine, which no registry serves: a node whose children are DB fields.
 */
package jet.universe;

import java.util.Vector;

public class JetUQueriable extends JetUDBTreeNode {
	public Vector getFields() {
		return new Vector(getChildren());
	}
}
