/*
 * Records the project type as the PLATFORM user property in analytics, using the app context from
 * AppState. Nothing is sent when no context is available, and any exception is logged instead of
 * propagating.
 */
package com.galbenia.jazzworld.shared.utils

import com.galbenia.jazzworld.analytics.TecAnalytics
import kotlinx.coroutines.CoroutineScope

internal class ToolsSetPlatformPropertyClosure(
    private val projectType: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            AppState.state.context()?.let {
                val context = AppState.state.context()
                if (context != null) {
                    TecAnalytics.setUserProperty(context,
                        "PLATFORM",
                        projectType
                    )
                }
            }
        } catch (e: Exception) {
            AppLogger.log("Exception", e.message ?: "")
        }
    }
}
