package model;

import session.SessionListener;

import java.io.Serializable;
import java.util.Vector;

public interface SessionHandle extends Serializable, Cloneable
{

	/**
	 * The result is a Duplicable subtype, so callers can copy it with clone().
	 */
	public MediaTyped getState();
	
	/**
	 * Returns a raw Vector, so callers must cast its elements.
	 */
	public Vector getNodes(boolean opened);
	
	/**
	 * Session Attribute
	 * @param name Attribute Name
	 * @return Attribute Value
	 */
	public String getAttribute(String name);
	
	
	/**
	 * Adds a listener.
	 * @param listener Listener to add
	 */
	public void addListener(SessionListener listener);
}
