/*
 * Holds one public, non-final static className string that any code may reassign.
 */
package app.dailyreward2;

public abstract class ConfigNamesB {

    public static String className = "e4.N";
}
