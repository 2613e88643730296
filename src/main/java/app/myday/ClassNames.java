/*
 * Holds a mutable static string "J5.d"; ClassRegistry holds the same text.
 */
package app.myday;

public abstract class ClassNames {
    public static String registryClassName = "J5.d";
}
