/*
 * Suspend callable that, each time it is invoked, asks the view model to refresh the offers using
 * the context captured at construction.
 */
package melrazo.content

import android.content.Context
import app.britelio.ByobViewModel
import kotlinx.coroutines.CoroutineScope

internal class RefreshOffersAction(
    private val viewModel: ByobViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshOffers(
            context = context
        )
    }
}
