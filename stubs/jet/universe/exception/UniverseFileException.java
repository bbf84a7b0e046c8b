/*
 * Stand-in for the report engine, which no registry serves: an error of the engine, with its message.
 */
package jet.universe.exception;

public class UniverseFileException extends Exception {
	public UniverseFileException(String message) {
		super(message);
	}
}
