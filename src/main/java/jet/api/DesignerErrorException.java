/*
 * Carries a failure to open a designer's catalog to the caller of DesignerFactory.
 */
package jet.api;

public class DesignerErrorException extends Exception {
	public DesignerErrorException(Exception cause) {
		super(cause);
	}
}
