package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to mapCreateError bound to a view model receiver; the JVM signature string
 * must match that method's parameters (nullable Integer, String).
 */
internal class CreateAudioCircleViewModelEditDelegateClosure6(receiver: Any) :
    FunctionReferenceImpl(
        2,
        receiver,
        CreateAudioCircleViewModel::class.java,
        "mapCreateError",
        "mapCreateError(Ljava/lang/Integer;Ljava/lang/String;)Ljava/lang/String;",
        0,
    ),
    Function2<Int?, String, String> {
    /**
     * Casts the bound receiver, so it must be a CreateAudioCircleViewModel or this throws.
     */
    override fun invoke(
        p1: Int?,
        p2: String,
    ): String = (receiver as CreateAudioCircleViewModel).mapCreateError(p1, p2)
}
