/*
 * A lock held by a user on a catalog node.
 */
package jet.api;

import jet.controls.JetObject;

public class UserData {
	String uID;
	JetObject obj;

	public UserData(String uID, JetObject obj) {
		this.uID = uID;
		this.obj = obj;
	}
}
