/*
 * An empty marker interface that only inherits Duplicable's public clone method.
 */
package model;

@SuppressWarnings("serial")
public interface Routable extends Duplicable
{

	
}
