/*
 * Click action that, on the IO dispatcher, logs the dashboard screen event and then asks the view
 * model to refresh its data for the context with the flag set to true.
 */
package app.dashboard.carousel

import android.content.Context
import app.analytics.Analytics
import app.analytics.ScreenNames2
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal class ContextLaunchAction(
    private val viewModel: DashboardViewModel,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // Launching in viewModelScope cancels the log and refresh if the view model is cleared
        // first.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            Analytics.logEvent(ScreenNames2.dashboardScreenValue)
            viewModel.refreshData(context, true)
        }
    }
}
