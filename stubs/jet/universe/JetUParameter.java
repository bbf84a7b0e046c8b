/*
 * Stand-in for the report engine, which no registry serves: a parameter of a data source.
 */
package jet.universe;

public class JetUParameter extends JetUResourceEntity {
	JetUParameter(int sqlType) {
		super(sqlType);
	}
}
