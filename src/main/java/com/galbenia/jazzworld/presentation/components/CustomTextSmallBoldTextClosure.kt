package com.galbenia.jazzworld.presentation.components

/**
 * Empty action created by [SmallBoldText]; invoking it does nothing.
 */
internal object CustomTextSmallBoldTextClosure : () -> Unit {

    /**
     * Singleton, so every caller shares one no-op instance.
     */
    override fun invoke() {}
}
