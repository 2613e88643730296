/*
 * Factory methods for disposables: a shared empty one, and one that runs a non-null Runnable when
 * disposed.
 */
package disposables;

import disposablehelpers.EmptyDisposable;
import checks.ObjectChecks;

public abstract class Disposables {
    public static Disposable empty() {
        return EmptyDisposable.INSTANCE;
    }

    public static Disposable fromRunnable(Runnable runnable) {
        ObjectChecks.requireNonNull(runnable, "run is null");
        return new RunnableDisposable(runnable);
    }
}
