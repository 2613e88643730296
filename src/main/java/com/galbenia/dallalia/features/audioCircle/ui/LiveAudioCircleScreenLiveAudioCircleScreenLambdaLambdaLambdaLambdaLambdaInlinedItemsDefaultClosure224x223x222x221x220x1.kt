package com.galbenia.dallalia.features.audioCircle.ui

/**
 * Returns null for every item, so all items share one content type.
 */
object LiveAudioCircleScreenLiveAudioCircleScreenLambdaLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure224x223x222x221x220x1 : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Nothing? = null
}
