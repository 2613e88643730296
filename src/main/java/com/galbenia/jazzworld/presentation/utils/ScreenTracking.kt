package com.galbenia.jazzworld.presentation.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.analytics.AnalyticsLogger

/**
 * Logs a screen visit once each time the calling screen enters the composition (and again if the
 * name changes); recompositions do not log again. Callers name the screen either way.
 */
@Composable
fun TrackScreen(screenName: String? = null, eventName: String? = null) {
    val name = screenName ?: eventName
    LaunchedEffect(name) {
        AnalyticsLogger.logScreenVisit(name)
    }
}

@Composable
fun TrackScreenView(eventName: String?) = TrackScreen(eventName = eventName)

@Composable
fun trackScreenView(screenName: String?) = TrackScreen(screenName = screenName)

/** Logs the sub screen shown inside a screen, once each time it enters the composition. */
@Composable
fun LogSubScreen(subScreenName: String?) = TrackScreen(screenName = subScreenName)
