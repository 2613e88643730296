/*
 * Offers attachObserver, which ignores its argument and returns without effect.
 */
package app.coil.request;

public abstract class LifecycleHelper {
    public static void attachObserver(RequestDisposable disposable) {
        // No-op.
    }

}
