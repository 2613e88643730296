/*
 * Sets the PLATFORM user property to projectType, using the shared app context, when a coroutine
 * runs this body.
 */
package com.galbenia.jazzworld.utils

import com.galbenia.jazzworld.analytics.TecAnalytics
import kotlinx.coroutines.CoroutineScope

// Coroutine body that stores the platform as an analytics user property.
internal class ToolsSetPlatformPropertyClosure(private val projectType: String) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		try {
			// Without a context nothing is set, and any exception from the lookup or the analytics
			// call is printed and swallowed.
			if (AppStateHolder.getInstance().getContext() != null) {
				val ctx = AppStateHolder.getInstance().getContext()
				if (ctx != null) {
					TecAnalytics.setUserProperty(ctx, "PLATFORM", projectType)
				}
			}
		} catch (ex: Exception) {
			ex.printStackTrace()
		}
	}
}
