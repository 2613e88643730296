/*
 * A serializable, cloneable connection record with accessors for related model objects and several
 * Vector groupings, each taking an openOnly flag. It extends Cloneable directly rather than
 * Duplicable, so it declares no public clone.
 */
package model;

import java.io.Serializable;
import java.util.Vector;

public interface ConnectionInfo extends Serializable, Cloneable
{
	
	public Versioned getRoute();

	public Sealed getPolicy();
	
	public Indexed getFilter();
	
	public Tagged getConnection();

	public Vector getIncoming(boolean openOnly);
	
	public Vector getOutgoing(boolean openOnly);	
	
	public Vector getOpen(boolean openOnly);
	
	public Vector getRetained(boolean openOnly);
	
	public Vector getClosed(boolean openOnly);
	
	public Vector getPending(boolean openOnly);
	
	public Vector getChildren(boolean openOnly);
	
	public Named getVersion();
	
	public Addressable getKey();
	
	public Routable getOrigin();
	
	
}
