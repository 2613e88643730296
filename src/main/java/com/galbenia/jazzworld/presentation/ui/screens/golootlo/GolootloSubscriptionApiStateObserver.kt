/*
 * Suspend callback for subscription API states that toggles the shared loading flag. On success it
 * runs the network check with the Golootlo web view held in a shared AtomicReference, then records
 * the subscription in app preferences.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import android.content.Context
import androidx.compose.runtime.MutableState
import apistate.ApiState
import com.golootlo.golootlowebviewlibrary.GolootloWebView
import java.util.concurrent.atomic.AtomicReference
import com.galbenia.jazzworld.utils.AppPreferences
import kotlinx.coroutines.CoroutineScope

/** Handle subscription API state: Loading → show, Success → dismiss, check network, mark as subscribed. */
internal class GolootloSubscriptionApiStateObserver(
    private val isLoading: MutableState<Boolean>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val viewModel: GoLootoViewModel,
    private val golootloWebViewBinding: AtomicReference<GolootloWebView?>
) : suspend (ApiState) -> Unit {
    override suspend fun invoke(state: ApiState) {
        when (state) {
            is ApiState.Loading -> isLoading.value = true
            is ApiState.Success -> {
                isLoading.value = false
                // get() reads the reference at this moment, so it is null if no web view has been
                // set yet. A web view set later is not seen by this call.
                checkNetworkState(context, scope, viewModel, golootloWebViewBinding.get())
                // The subscribed flag is stored only on success. A failure only clears the loading
                // flag.
                AppPreferences.getInstance().setGolootloSubscribed(true)
            }
            is ApiState.Failure -> isLoading.value = false
            else -> Unit
        }
    }
}
