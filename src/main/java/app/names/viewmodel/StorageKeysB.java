/*
 * Holds one public, non-final static className string that any code may reassign.
 */
package app.names.viewmodel;

public abstract class StorageKeysB {

    public static String className = "e5.a";
}
