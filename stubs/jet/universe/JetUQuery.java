/*
 * Stand-in for the report engine, which no registry serves: a query of a data source.
 */
package jet.universe;

public class JetUQuery extends JetUQueriable {
}
