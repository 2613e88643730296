/*
 * Suspend block, run with a CoroutineScope, that emits one VerifyNumberState.Error on
 * isAuthTokenLoaded carrying value.
 */
package app.dashboard

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel

import app.dailyreward.events.VerifyNumberState
import kotlinx.coroutines.CoroutineScope

internal class StringValueCollector (private val value: String? , private val viewModel: DashboardViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both branches emit Error; a null value is sent as an empty string rather than the text
        // "null".
        if (value != null) {
            viewModel.isAuthTokenLoaded.emit(VerifyNumberState.Error(value))
        } else {
            viewModel.isAuthTokenLoaded.emit(VerifyNumberState.Error(""))
        }
    }
}
