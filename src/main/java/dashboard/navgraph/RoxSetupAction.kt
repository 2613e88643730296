/*
 * Suspending action that initialises RoxInitializer with a fixed id and the stored context,
 * ignoring the coroutine scope.
 */
package dashboard.navgraph

import android.content.Context
import app.rox.RoxInitializer
import kotlinx.coroutines.CoroutineScope

internal class RoxSetupAction(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RoxInitializer.initialize(
            id = "com.galbenia.rox",
            context = context
        )
    }
}
