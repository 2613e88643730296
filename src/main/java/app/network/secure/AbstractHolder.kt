/*
 * An empty sealed base type whose direct subclasses must be declared in this package and module.
 */
package app.network.secure

sealed class AbstractHolder
