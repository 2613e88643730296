/*
 * Holds a mutable static string with the same text as ClassNames.
 */
package app.myday;

public abstract class ClassRegistry {
    public static String registryClassName = "J5.d";
}
