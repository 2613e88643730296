package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

/**
 * Back action; forwards straight to the supplied onBack callback.
 */
internal class MyProfileScreenMyProfileScreenRouteClosure1x1x1(
    private val onBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onBack()
    }
}
