/*
 * Stand-in for the report engine, which no registry serves: an object of a report or catalog tree. It has an
 * instance name, a parent, ordered children (used by the classes that implement JetContainable)
 * and typed properties found by name without regard to case. The qualified name joins the
 * parents' instance names with dots, starting at the root.
 */
package jet.controls;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class JetObject implements Serializable {
	String instName;
	JetObject parent;
	Vector children = new Vector();
	Map<String, JetProperty> properties = new LinkedHashMap<String, JetProperty>();

	public String getInstName() {
		return instName;
	}

	public void setInstName(String name) {
		instName = name;
	}

	public JetObject getParent() {
		return parent;
	}

	public String getQualifyName() {
		return parent == null ? instName : parent.getQualifyName() + '.' + instName;
	}

	public static JetObject getRoot(JetObject obj) {
		while (obj.parent != null)
			obj = obj.parent;
		return obj;
	}

	public JetProperty nameToProperty(String name) {
		return properties.get(name.toUpperCase());
	}

	public Vector getChildren() {
		return children;
	}

	public void add(JetObject child) {
		add(child, children.size());
	}

	/**
	 * A child with no instance name gets its class name, less the engine's prefix, and the first
	 * number that no sibling uses, such as "DBField1".
	 */
	public void add(JetObject child, int index) {
		if (child.instName == null) {
			String base = child.getClass().getSimpleName().replaceFirst("^JetRpt|^JetU", "");
			int n = 1;
			while (childNamed(base + n) != null)
				n++;
			child.instName = base + n;
		}
		child.parent = this;
		children.insertElementAt(child, index);
	}

	public void remove(JetObject child) {
		if (children.removeElement(child))
			child.parent = null;
	}

	public JetObject childNamed(String name) {
		for (int i = 0; i < children.size(); i++) {
			JetObject child = (JetObject) children.elementAt(i);
			if (name.equalsIgnoreCase(child.instName))
				return child;
		}
		return null;
	}
}
