package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel

/**
 * Function reference to mapCreateError bound to a view model receiver (nullable code, message).
 */
internal class CreateAudioCircleMapCreateErrorReference(private val receiver: Any) :
    (Int?, String) -> String {
    /**
     * Casts the bound receiver, so it must be a CreateAudioCircleViewModel or this throws.
     */
    override fun invoke(
        p1: Int?,
        p2: String,
    ): String = (receiver as CreateAudioCircleViewModel).mapCreateError(p1, p2)
}
