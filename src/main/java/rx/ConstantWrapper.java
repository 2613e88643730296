/*
 * A base class for event streams holding one value that is fixed at construction and readable by
 * subclasses in this package.
 */
package rx;

import reactive.EventStream;

public abstract class ConstantWrapper<T> extends EventStream {

    final T value;

    protected ConstantWrapper(T value) {
        this.value = value;
    }
}
