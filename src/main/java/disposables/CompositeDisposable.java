/*
 * Collects disposables so they can be disposed together from several threads. A volatile disposed
 * flag lets add, remove and size skip the lock once disposal has happened, and each checks it
 * again under the object lock, so nothing joins after dispose has taken the collection. dispose
 * marks the container, detaches the collection under the lock, then disposes its entries outside
 * the lock through disposeAll.
 */
package disposables;

import exceptions.ErrorHandler;
import disposablehelpers.DisposableContainer;
import checks.ObjectChecks;
import util.AppConfig3;
import util.NinePopupData;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created by the first successful add, so it is null before that and null again after dispose
     * detaches it.
     */
    AppConfig3 disposables;
    volatile boolean disposed;

    @Override // disposablehelpers.DisposableContainer
    public boolean add(Disposable disposable) {
        ObjectChecks.requireNonNull(disposable, "disposable is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    AppConfig3 list = this.disposables;
                    if (list == null) {
                        list = new AppConfig3();
                        this.disposables = list;
                    }
                    list.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed: the incoming disposable is disposed
        // at once and false is returned, so it is not left running.
        disposable.dispose();
        return false;
    }

    @Override // disposablehelpers.DisposableContainer
    public boolean remove(Disposable disposable) {
        // Only detaches, without disposing. Returns false when the container is disposed, has no
        // collection yet, or does not hold the entry.
        ObjectChecks.requireNonNull(disposable, "disposables is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (!this.disposed) {
                AppConfig3 list = this.disposables;
                if (list == null) {
                    return false;
                }
                if (list.remove(disposable)) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override // disposablehelpers.DisposableContainer
    public boolean removeAndDispose(Disposable disposable) {
        // Disposes only what remove actually detached, so an entry not held here is left alone.
        if (!remove(disposable)) {
            return false;
        }
        disposable.dispose();
        return true;
    }

    void disposeAll(AppConfig3 set) {
        if (set != null) {
            List<Throwable> list = null;
            // Entries come back as plain objects, so only Disposable ones are disposed. One
            // failing dispose does not stop the rest: each error that passes
            // ErrorHandler.throwIfFatal is gathered and thrown after the loop, a single one
            // through NinePopupData.wrapOrThrow and two or more together as a CompositeException.
            for (Object obj : set.keys()) {
                if (obj instanceof Disposable) {
                    try {
                        ((Disposable) obj).dispose();
                    } catch (Throwable th) {
                        ErrorHandler.throwIfFatal(th);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(th);
                    }
                }
            }
            if (list != null) {
                if (list.size() == 1) {
                    throw NinePopupData.wrapOrThrow(list.get(0));
                }
                throw new CompositeException(list);
            }
        }
    }

    @Override // disposables.Disposable
    public void dispose() {
        if (this.disposed) {
            return;
        }
        AppConfig3 list;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            list = this.disposables;
            this.disposables = null;
        }
        // Runs after the lock is released, so entries are disposed without holding this object's
        // monitor.
        disposeAll(list);
    }

    public boolean isDisposed() {
        return this.disposed;
    }

    public int size() {
        if (this.disposed) {
            return 0;
        }
        synchronized (this) {
            if (this.disposed) {
                return 0;
            }
            AppConfig3 list = this.disposables;
            return list != null ? list.size() : 0;
        }
    }
}
