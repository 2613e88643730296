/*
 * Packages a BYOB subscribe request as a suspend callable that forwards its stored index string to
 * the view model each time it runs.
 */
package melrazo.content

import app.britelio.ByobViewModel
import kotlinx.coroutines.CoroutineScope

internal class ByobSubscribeAction(
    private val viewModel: ByobViewModel,
    private val index: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.subscribeByob(index)
    }
}
