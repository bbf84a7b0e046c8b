/*
 * Stand-in for the report engine, which no registry serves: an error of the engine, with its message.
 */
package jet.universe.exception;

public class InvalidEntityException extends Exception {
	public InvalidEntityException(String message) {
		super(message);
	}
}
