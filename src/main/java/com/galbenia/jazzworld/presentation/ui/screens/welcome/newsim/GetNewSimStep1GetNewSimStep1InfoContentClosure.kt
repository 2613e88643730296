/*
 * Supplies one shared callback that does nothing when invoked.
 */
package com.galbenia.jazzworld.presentation.ui.screens.welcome.newsim

internal class GetNewSimStep1GetNewSimStep1InfoContentClosure private constructor() : () -> Unit {

    override fun invoke() = Unit

    companion object {
        /**
         * The private constructor leaves this as the only instance.
         */
        val instance = GetNewSimStep1GetNewSimStep1InfoContentClosure()
    }
}
