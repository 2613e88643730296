/*
 * Static helpers for draining a queue. createQueue picks a bounded or unbounded queue from a
 * signed capacity hint. checkTerminated decides whether draining must stop and sends the final
 * error or completion signal. drainLoop polls items and emits them through the DrainState until
 * the queue is empty, then uses the missed counter to decide whether to run another pass. The
 * DrainState supplies the cancelled, done and error state.
 */
package util;

import buffers.BoundedQueue;
import buffers.UnboundedQueue;
import disposal.ResourceHandle;
import queues.ClearableQueue;
import queues.Queue;
import reactive.ItemObserver;

public abstract class QueueDrainSupport {

    public static boolean checkTerminated(boolean terminated, boolean empty, ItemObserver s,
                                          boolean delayError, ClearableQueue q, ResourceHandle disposable, DrainState qd) {
        // Cancellation overrides everything else: the queue is cleared, the resource is disposed
        // and no terminal signal is sent.
        if (qd.isCancelled()) {
            q.clear();
            if (disposable != null) {
                disposable.dispose();
            }
            return true;
        }
        // With delayError, an error is delivered only after the queue is empty, so buffered items
        // are emitted first.
        if (delayError) {
            if (terminated && empty) {
                if (disposable != null) {
                    disposable.dispose();
                }
                Throwable ex = qd.getError();
                if (ex != null) {
                    s.onError(ex);
                } else {
                    s.onComplete();
                }
                return true;
            }
        } else {
            // Without delayError, an error is sent at once and any queued items are dropped.
            // Completion still waits for an empty queue.
            if (terminated) {
                Throwable ex = qd.getError();
                if (ex != null) {
                    q.clear();
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    s.onError(ex);
                    return true;
                } else
                    if (empty) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    s.onComplete();
                    return true;
                }
            }
        }
        return false;
    }

    public static ClearableQueue createQueue(int capacityHint) {
        // A negative hint selects an unbounded queue sized by its absolute value, so -16 gives
        // UnboundedQueue(16). A hint of 16 or 0 gives a BoundedQueue of that size.
        if (capacityHint < 0) {
            return new UnboundedQueue(-capacityHint);
        }
        return new BoundedQueue(capacityHint);
    }

    public static void drainLoop(Queue q, ItemObserver observer, boolean delayError, ResourceHandle save,
                                 DrainState qd) {

        // The current pass counts as one unit of requested work.
        int missed = 1;
        for (;;) {
            if (checkTerminated(qd.isDone(), q.isEmpty(), observer, delayError, q, save, qd)) {
                return;
            }
            for (;;) {

                // done is read before polling, so a null poll seen together with done means no
                // item can still arrive. Reading done after the poll could end the drain while an
                // item was still queued.
                boolean d = qd.isDone();
                Object v = q.poll();
                boolean empty = v == null;

                if (checkTerminated(d, empty, observer, delayError, q, save, qd)) {
                    return;
                }

                if (empty) {
                    break;
                }

                qd.emit(observer, v);
            }

            // The handled passes are subtracted from the counter. A nonzero result means more work
            // was signalled during this pass, so the loop runs again; for example, 2 minus 1
            // leaves 1, which triggers another pass.
            missed = qd.addMissed(-missed);
            if (missed == 0) {
                break;
            }
        }
    }
}
