package model;

import java.io.Serializable;

/**
 * Redeclares clone() as public, so copies can be made through this interface.
 */
public interface Duplicable extends Serializable, Cloneable
{
	/**
	 * Returns a copy of this object.
	 * @return the copy
	 */	
	public Object clone();

}
