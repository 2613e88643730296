package com.galbenia.jazzworld.presentation.ui.missedcall.bajao

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.shared.analytics.AnalyticsEventId
import com.galbenia.jazzworld.analytics.LogEvents
import kotlinx.coroutines.CoroutineScope

/**
 * Logs the event and leaves the screen when the Bajao web view
 * has handled the back press.
 */
internal class NorraRiaScreenNorraRiaScreenClosure1x1(
    private val webView: MutableState<WebView>,
    private val onBackClick: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Reads the current WebView from the state at call time; when onBackPressed returns false,
        // nothing is logged and the screen stays open.
        if(onBackPressed(webView.value)){
            LogEvents.instance.logSingleFieldEvent(event = AnalyticsEventId.instance.value)
            // Runs after the event is logged, so leaving the screen never skips logging.
            onBackClick()
        }
    }
}
