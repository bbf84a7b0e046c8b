/*
 * Stand-in for the report engine, which no registry serves: an error of the engine, with its message.
 */
package jet.universe.exception;

public class CannotFindQuery extends Exception {
	public CannotFindQuery(String message) {
		super(message);
	}
}
