package com.galbenia.jazzworld.presentation.components

/**
 * Empty action created by [RoundedText]; invoking it does nothing.
 */
internal object CustomTextRoundedTextClosure : () -> Unit {

    /**
     * Singleton, so every caller shares one no-op instance.
     */
    override fun invoke() {}
}
