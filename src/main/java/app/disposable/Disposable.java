package app.disposable;

/**
 * Interface representing a disposable that can be disposed
 */
public interface Disposable {
    /**
     * Check if this disposable has been disposed
     * @return true if disposed
     */
    boolean isDisposed();
}
