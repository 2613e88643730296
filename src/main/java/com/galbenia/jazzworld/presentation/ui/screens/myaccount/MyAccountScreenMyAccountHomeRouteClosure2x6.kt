package com.galbenia.jazzworld.presentation.ui.screens.myaccount

object MyAccountScreenMyAccountHomeRouteClosure2x6 : () -> Unit {
    /**
     * Callback that intentionally does nothing when invoked.
     */
    override fun invoke() = Unit
}
