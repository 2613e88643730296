package com.galbenia.jazzworld.utils

import com.galbenia.jazzworld.analytics.LogEvents
import kotlinx.coroutines.CoroutineScope

// Coroutine body that forwards an ad event to the analytics logger.
internal class ToolsGoogleAdsEventsLogClosure(
	private val screenType: String,
	private val thirdParty: String,
	private val adBehaviour: String,
) : suspend (CoroutineScope) -> Unit {
	/**
	 * The scope is unused; the body only forwards the three strings to LogEvents in the order
	 * given.
	 */
	override suspend fun invoke(scope: CoroutineScope) {
		LogEvents.logAdsBehaviour(screenType, thirdParty, adBehaviour)
	}
}
