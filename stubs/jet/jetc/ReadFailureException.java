/*
 * Stand-in for the report engine, which no registry serves: an error of the engine, with its message.
 */
package jet.jetc;

public class ReadFailureException extends Exception {
	public ReadFailureException(String message) {
		super(message);
	}
}
