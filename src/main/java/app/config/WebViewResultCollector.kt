/*
 * Handles the DataState stream for a web view login. Loading raises the Boolean flag. Success
 * clears the flag, calls initWebViewLogin with the held context, scope, view model and web view,
 * and then expires the dashboard cache. An error clears the flag and shows a snackbar with the
 * error message and the error colour.
 */
package app.config

import android.content.Context
import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import app.ui.theme.ColorPalette
import app.util.expireDashboardCache
import app.widgets.setSnackStateWithDefaults
import com.golootlo.golootlowebviewlibrary.GolootloWebView
import kotlinx.coroutines.CoroutineScope

internal class WebViewResultCollector(
    private val state: MutableState<Boolean>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val viewModel: GoLootLoViewModel,
    private val webView: GolootloWebView
) : suspend (DataState) -> Unit {
    override suspend fun invoke(result: DataState) {
        when (result) {
            DataState.Idle -> Unit
            DataState.Loading -> state.value = true
            is DataState.Success<*> -> {
                state.value = false
                initWebViewLogin(
                    context = context,
                    scope = scope,
                    viewModel = viewModel,
                    webView = webView)
                // Runs in the same success branch right after initWebViewLogin, so the dashboard
                // cache is expired only when a success arrives.
                expireDashboardCache(context)
            }
            is DataState.Error -> {
                state.value = false
                // The snackbar text comes straight from the Error's errorMessage.
                setSnackStateWithDefaults(
                    errorMessage = result.errorMessage,
                    timerColor = ColorPalette.errorColor())
            }
        }
    }
}
