/*
 * Exposes one stateless callback that returns Unit and does nothing else.
 */
package com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim

internal class GetNewSimStep1GetNewSimStep1ScreenClosure private constructor() : () -> Unit {

    override fun invoke() = Unit

    companion object {
        /**
         * Only instance, since construction is private.
         */
        val instance = GetNewSimStep1GetNewSimStep1ScreenClosure()
    }
}
