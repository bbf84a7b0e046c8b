/*
 * Stand-in for the report engine, which no registry serves: small helpers of its user interface tools.
 */
package guitools;

public class GuiUtil {
	/** Compares without regard to case; two nulls are equal. */
	public static boolean areEqualIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}
}
