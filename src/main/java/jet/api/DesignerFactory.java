/*
 * Hands out Designer objects for one named resource at a path; each is tagged with a user ID and
 * points back to this factory. It also answers lock queries from two tables: lockList maps a
 * handle to an entry carrying a uID, and userList is keyed by user ID. This class only reads the
 * two tables.
 */
package jet.api;

import java.util.Hashtable;

import jet.Env;
import jet.jetc.ReadFailureException;
import jet.universe.exception.UniverseFileException;

/**
 * Factory is used to save which users are using which resource 
 */
public class DesignerFactory 
{
	String path;
	String name;
	Hashtable lockList = new Hashtable();
	Hashtable userList = new Hashtable();
	DesignerUserInfo userInfo;
	/**
	 * @param path path of resource
	 * @param name name of resource
	 */
	public DesignerFactory(String path,String name,DesignerUserInfo userInfo) throws DesignerErrorException
	{
		this.path = path;
		this.name = name;
		Env.checkEnv(null);
		this.userInfo = userInfo;
	}
	
	/**
	 * @param userID
	 * @return a designer for the user of userID
	 */
	public Designer getWorkBench(String userID) throws DesignerErrorException
	{
		Designer ds = null;
		
		try
		{			
			ds = new Designer(path,name, userInfo);
			ds.setUserID(userID);
			ds.setFactory(this);
		}
		catch(ReadFailureException r)
		{
			throw new DesignerErrorException(r);
		}
		catch(UniverseFileException u)
		{
			throw new DesignerErrorException(u);
		}
		
		return ds;
	}

	/**
	 * judge whether have an attached user
	 * @param uID 
	 * @return boolean
	 */
	boolean hasLock(String uID)
	{
		if(uID != null)
			return userList.get(uID) != null;
		
		return false;
	}

	/**
	 * judge whether have a combine has been locked
	 * @param handle combine's handle
	 * @return boolean
	 */
	boolean isLock(String handle)
	{
		return lockList.get(handle) != null;
	}

	/**
	 * judge whether the combine having a handle has been locked by uID
	 * @param handle combine's handle
	 * @param uID user's UID
	 * @return boolean
	 */
	boolean isLock(String handle,String uID)
	{
		if(handle != null)
		{
			UserData ud = (UserData)lockList.get(handle);
			return ud != null && ud.uID.equals(uID);
		}
		else return false;
	}
	
	private String describeUser(DesignerUserInfo userInfo)
	{
		return null;
	}
}
