package com.galbenia.jazzworld.presentation.utils

import androidx.compose.runtime.Composable
import com.galbenia.jazzworld.analytics.TecAnalytics

/** Logs a view of the screen each time it is called (from a composable body: on every recomposition). */
fun trackScreenView(eventName: String) = TecAnalytics.trackScreen(eventName)

/** Logs a view of the screen each time it is called (from a composable body: on every recomposition). */
fun trackScreen(screenName: String) = TecAnalytics.trackScreen(screenName)

/** Logs a view of the screen once when the caller enters composition (see LogScreenViewEvent). */
@Composable
fun TrackScreenView(eventName: String) = TrackScreen(eventName = eventName)

/** Logs a view of the screen once when the caller enters composition (see LogScreenViewEvent); callers name it either way. */
@Composable
fun TrackScreen(screenName: String? = null, eventName: String? = null) = (screenName ?: eventName).orEmpty().LogScreenViewEvent()

/** Logs a view of the screen once when the caller enters composition (see LogScreenViewEvent). */
@Composable
fun LogScreenView(screenName: String) = screenName.LogScreenViewEvent()

/** Logs the sub screen shown inside a screen, once when it enters composition. */
@Composable
fun LogSubScreen(subScreenName: String?) = TrackScreen(screenName = subScreenName)
