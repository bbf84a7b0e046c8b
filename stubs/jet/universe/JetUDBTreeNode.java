/*
 * Stand-in for the report engine, which no registry serves: a node of a catalog, whose resource name is its
 * instance name.
 */
package jet.universe;

import jet.controls.JetObject;

public class JetUDBTreeNode extends JetObject {
	public String getResourceName() {
		return getInstName();
	}

	/** The child of the given class with the given name, ignoring case, or null. */
	JetUDBTreeNode find(Class type, String name) {
		JetObject child = name == null ? null : childNamed(name);
		return type.isInstance(child) ? (JetUDBTreeNode) child : null;
	}
}
