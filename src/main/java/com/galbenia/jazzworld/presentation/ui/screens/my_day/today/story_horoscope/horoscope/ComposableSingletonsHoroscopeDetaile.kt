/*
 * Creates each horoscope detail composable lambda once, when this object initializes, and exposes
 * it through a mutable field and a getter that only returns that field.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day.today.story_horoscope.horoscope

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletonsHoroscopeDetaile {
    /**
     * The key equals the one HoroscopeDetaileLambda1 traces with, and the false argument leaves
     * the instance untracked.
     */
    @JvmField
    var lambda_1: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        -1421463553,
        false,
        HoroscopeDetaileLambda1
    )

    @JvmField
    var lambda_2: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -277921666,
        false,
        HoroscopeDetaileLambda2
    )
    fun getLambda_1(): Function3<Any?, Composer, Int, Any?> {
        return lambda_1
    }
    fun getLambda_2(): Function2<Composer, Int, Any?> {
        return lambda_2
    }
}
