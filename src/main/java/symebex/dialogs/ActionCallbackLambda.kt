package symebex.dialogs

import kotlinx.coroutines.CoroutineScope

// Suspend callback that runs the given action once it is started in a coroutine scope.
internal class ActionCallbackLambda(private val function: () -> Unit) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; the action runs synchronously on the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        function()
    }

}
