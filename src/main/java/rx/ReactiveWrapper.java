/*
 * A base class for event streams that subscribe a ResultConsumer to a source. asFlowable converts
 * the stream through ReactiveOps hooks.
 */
package rx;

import reactive.EventStream;

import functions.ResultConsumer;

import operators.ConvertedWrapper;
import operators.HasSource;
import operators.SourceWrapper;
import plugins.ReactiveOps;

public abstract class ReactiveWrapper extends EventStream {

    public abstract void subscribeSource(ResultConsumer obs);

    private ReactiveWrapper toConverted() {
        // When this stream exposes a source through HasSource, that source is rewrapped and passed
        // on. Otherwise this object is converted as it is.
        if (this instanceof HasSource) {
            return ReactiveOps.wrapSource(new SourceWrapper(((HasSource) this).getSource()));
        }

        return this;
    }

    public EventStream asFlowable() {
        return ReactiveOps.wrapFlowable(new ConvertedWrapper(toConverted()));
    }
}
