/*
 * Shows a chat bot page inside a WebView once the view model supplies its address. ChatBotScreen
 * starts the load and collects chatBotState to toggle a progress dialog and store the address. It
 * composes ChatBotMainContent only while that address is non-empty. Lifecycle events drive
 * analytics: ON_CREATE logs the start value, ON_START records the start time, and ON_DESTROY
 * passes that time to logScreenDuration, which logs the elapsed seconds and the end value.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.chatbot

import android.graphics.Bitmap
import android.view.KeyEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.components.widgets.customGradiantTopBar
import app.widgets.showCustomSnack
import com.galbenia.jazzworld.presentation.dialog.progressDialog
import app.startup.WebViewProgressDialog
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.ComposableLifecycle
import com.galbenia.jazzworld.presentation.utils.trackScreen
import com.galbenia.jazzworld.shared.analytics.AnalyticsTracker
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.shared.analytics.ScreenEventNames
import com.galbenia.jazzworld.shared.analytics.TimeSpentEventNames
import kotlinx.coroutines.flow.collectLatest
import dimens.scaledDp

@Composable
fun ChatBotScreen(
    onBackClick: () -> Unit,
) {
    val chatBotViewModel: ChatBotViewModel = hiltViewModel()
    val context = LocalContext.current
    // These are plain locals rather than remembered state, so each recomposition creates fresh
    // ones starting at zero.
    var startTime = 0L
    var endTime = 0L
    var differenceTime = 0L
    // Keyed on Unit, so the load is requested once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        chatBotViewModel.loadChatBot(context)
    }
    var isLoading by remember { mutableStateOf(false) }
    var urlChatBot by remember { mutableStateOf("") }
    if (isLoading) progressDialog()

    LaunchedEffect(Unit) {
        // collectLatest cancels handling of a previous state when a new one arrives. Loading shows
        // the dialog, and both Failure and Success hide it.
        chatBotViewModel.chatBotState.collectLatest {
            when (it) {
                is ApiResultState.Failure -> {
                    isLoading = false
                }

                is ApiResultState.Loading -> {
                    isLoading = true
                }

                is ApiResultState.Success<*> -> {
                    isLoading = false
                    // The Success payload is cast to String, so a payload of any other type throws
                    // a ClassCastException here.
                    urlChatBot = it.data as String
                }
            }
        }
    }

    // An empty address keeps the WebView from being created. That covers the initial value and
    // what a Failure leaves in place.
    if (urlChatBot.isNotEmpty()) ChatBotMainContent(urlChatBot, onBackClick)
    trackScreen(AnalyticsTracker.chatBotScreenName())

    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                LogEvents.logEventIfPresent(
                    ScreenEventNames.screenName(),
                    ScreenEventNames.startEvent(),
                    ScreenEventNames.startValue()
                )
            }
            Lifecycle.Event.ON_START -> {
                startTime = System.currentTimeMillis()
            }

            Lifecycle.Event.ON_DESTROY -> {
                logScreenDuration(startTime, endTime, differenceTime)
            }

            else -> {}
        }
    }
}

@Composable
fun ChatBotScreenRoute(onBackClick: () -> Unit) {
    showCustomSnack { ChatBotScreen(onBackClick = onBackClick) }
    BackHandler(enabled = false) { onBackClick() }
}

@Composable
private fun ChatBotMainContent(chatBotUrl: String, onBackClick: () -> Unit) {
    // The WebViewClient callbacks set this flag, so the overlay dialog follows each page load,
    // including navigations inside the chat.
    var isLoadingChatbot by remember { mutableStateOf(false) }
    customGradiantTopBar(
        title = stringResource(R.string.chat_bot_title),
        onBackClick = onBackClick
    ) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    webChromeClient = ChatBotWebChromeClient()
                    webViewClient = object : WebViewClient() {
                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            isLoadingChatbot = true
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            isLoadingChatbot = false
                        }
                    }
                    // Back goes through the web history first, then leaves the screen
                    setOnKeyListener { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                            // Only key-up is handled, so one press moves back a single step.
                            // Returning true consumes the event so it goes no further.
                            if (canGoBack()) goBack() else onBackClick()
                            true
                        } else {
                            false
                        }
                    }
                    // The factory runs once per AndroidView, so a later change of chatBotUrl does
                    // not reload the page.
                    loadUrl(chatBotUrl)
                }
            }
        )
        Spacer(modifier = Modifier.height(scaledDp(20)))
    }
    if (isLoadingChatbot) WebViewProgressDialog()
}

// Logs the time spent on the screen in seconds, then the screen end event
fun logScreenDuration(startTime: Long, endTime: Long, differenceTime: Long) {
    try {
        // Long division truncates: a start at 10000 ms and an end at 73500 ms give 63500 / 1000 =
        // 63 seconds. If startTime stayed 0, the result is the current epoch time in seconds.
        val seconds = (System.currentTimeMillis() - startTime) / 1000
        LogEvents.logEventIfPresent(
            TimeSpentEventNames.eventName(),
            TimeSpentEventNames.timeSpentKey(),
            seconds.toString()
        )
    } catch (e: Exception) {
    }
    // This runs after the try block whether or not the time-spent logging threw.
    LogEvents.logEventIfPresent(
        ScreenEventNames.screenName(),
        ScreenEventNames.startEvent(),
        ScreenEventNames.endValue()
    )
}
