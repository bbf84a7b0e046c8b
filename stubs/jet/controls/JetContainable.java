/*
 * Stand-in for the report engine, which no registry serves: marks the objects that hold other objects.
 */
package jet.controls;

import java.util.Vector;

public interface JetContainable {
	Vector getChildren();

	void add(JetObject child);

	void remove(JetObject child);
}
