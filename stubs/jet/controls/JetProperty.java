/*
 * Stand-in for the report engine, which no registry serves: a named property of an object. It keeps the
 * value set, may be marked as changeable at run time by a field, and then records that field.
 */
package jet.controls;

import java.io.Serializable;

public class JetProperty implements Serializable {
	Object value;
	boolean changeable;
	String changeBy;

	public JetProperty(JetObject owner, String name, boolean changeable) {
		this.changeable = changeable;
		owner.properties.put(name.toUpperCase(), this);
	}

	public void set(Object value) {
		this.value = value;
	}

	/** The java.sql.Types codes of the fields whose values suit this property. */
	public int[] getMatchingSqlType() {
		return new int[0];
	}

	public boolean canChangeByOthers() {
		return changeable;
	}

	public void setChangeByObject(String field) {
		changeBy = field;
	}
}
