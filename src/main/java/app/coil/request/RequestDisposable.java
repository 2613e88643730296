package app.coil.request;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * A handle that represents a request.
 */
public interface RequestDisposable extends DefaultLifecycleObserver {
    /**
     * Extends DefaultLifecycleObserver, so implementers get lifecycle callbacks once added as
     * observers.
     */
    void attach();

    void complete();

    void start();
}
