/*
 * Holds a separate public root string; reassigning it does not change ResourcePaths.basePath.
 */
package app.config;

public abstract class ResourceRoots {
	public static String rootPath = "u5.f";

}
