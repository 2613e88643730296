/*
 * Sends the carousel title, the current user type and the shared widget model's id, type and
 * heading to LogEvents.logCardWidget when invoked; the scope argument is unused.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import com.galbenia.jazzworld.analytics.LogEvents
import app.util.AppLogger
import com.galbenia.jazzworld.shared.utils.AppState
import com.galbenia.jazzworld.shared.utils.UserTypes
import kotlinx.coroutines.CoroutineScope

// Logs the carousel event together with the current widget's id, type and heading.
internal class ShopCarousalCardEventLogger(
    private val title: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val type = UserTypes.current.userType()
            // With no widget model set, id, type and heading are each null and are logged that
            // way.
            val id = AppState.stateHolder.widgetModel?.widgetId
            val widgetType = AppState.stateHolder.widgetModel?.widgetType
            val widgetHeading = AppState.stateHolder.widgetModel?.widgetHeading
            LogEvents.logCardWidget(
                title,
                id,
                widgetType,
                widgetHeading,
                null,
                type
            )
        } catch (e: Exception) {
            // Any exception from reading state or logging is reported through AppLogger instead of
            // thrown, with a null message logged as an empty string.
            AppLogger.logError("Exception", e.message ?: "")
        }
    }
}
