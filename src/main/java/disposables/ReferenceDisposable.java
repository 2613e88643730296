/*
 * Holds a non-null value in an atomic reference, where null marks disposed, and hands that value
 * to onDispose once.
 */
package disposables;

import checks.ObjectChecks;

import java.util.concurrent.atomic.AtomicReference;

abstract class ReferenceDisposable extends AtomicReference implements Disposable {
    private static final long serialVersionUID = 6537757548749041217L;

    protected abstract void onDispose(Object value);

    ReferenceDisposable(Object value) {
        super(ObjectChecks.requireNonNull(value, "value is null"));
    }

    public final boolean isDisposed() {
        return get() == null;
    }

    @Override // disposables.Disposable
    public final void dispose() {
        Object value;
        // getAndSet(null) gives the value to one caller only, so onDispose runs at most once even
        // when dispose is called concurrently.
        if (get() != null && (value = getAndSet(null)) != null) {
            onDispose(value);
        }
    }
}
