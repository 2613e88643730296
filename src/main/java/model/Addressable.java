/*
 * A marker interface that adds nothing beyond Duplicable's public clone method.
 */
package model;

public interface Addressable extends Duplicable
{
	
}
