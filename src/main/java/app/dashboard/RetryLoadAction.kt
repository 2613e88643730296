/*
 * Reloads the dashboard through the view model, using the context captured at construction,
 * wherever a suspend function of a coroutine scope is expected.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class RetryLoadAction(
    private val viewModel: DashboardViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadDashboard(context)
    }
}
