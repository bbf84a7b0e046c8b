/*
 * Stand-in for the report engine, which no registry serves: a property that refers to another object.
 */
package jet.controls;

public class JetReference extends JetProperty {
	public JetReference(JetObject owner, String name) {
		super(owner, name, false);
	}

	public void setObject(Object obj) {
		value = obj;
	}

	public Object getObject() {
		return value;
	}
}
