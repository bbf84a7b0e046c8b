/*
 * Stand-in for the report engine, which no registry serves: an error of the engine, with its message.
 */
package jet.exception;

public class UserException extends Exception {
	public UserException(String message) {
		super(message);
	}
}
