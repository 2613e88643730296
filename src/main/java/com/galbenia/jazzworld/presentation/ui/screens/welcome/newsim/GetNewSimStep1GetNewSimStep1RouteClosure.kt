/*
 * Provides a single reusable no-argument callback whose invocation has no effect.
 */
package com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim

internal class GetNewSimStep1GetNewSimStep1RouteClosure private constructor() : () -> Unit {

    override fun invoke() = Unit

    companion object {
        /**
         * Shared instance; the class holds no state.
         */
        val instance = GetNewSimStep1GetNewSimStep1RouteClosure()
    }
}
