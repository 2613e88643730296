/*
 * Something that holds a resource and releases it when dispose is called.
 */
package disposables;

public interface Disposable {
    void dispose();
}
