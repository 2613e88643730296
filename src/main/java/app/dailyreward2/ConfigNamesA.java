/*
 * Holds one public, non-final static className string that any code may reassign.
 */
package app.dailyreward2;

public abstract class ConfigNamesA {

    public static String className = "e4.N";
}
