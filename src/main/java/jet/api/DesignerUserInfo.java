/*
 * Who uses a designer: a uid with its key, or, with no key, a caller id.
 */
package jet.api;

public class DesignerUserInfo {
	String uid;
	String key;

	public DesignerUserInfo(String uid, String key) {
		this.uid = uid;
		this.key = key;
	}
}
