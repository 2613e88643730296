/*
 * Shares one public path string that is not final, so any code may reassign it.
 */
package app.config;

public abstract class ResourcePaths {
	public static String basePath = "u5.f";

}
