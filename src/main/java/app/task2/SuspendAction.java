/*
 * A single action that takes a Continuation and returns an Object.
 */
package app.task2;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object execute(Continuation continuation);
}
