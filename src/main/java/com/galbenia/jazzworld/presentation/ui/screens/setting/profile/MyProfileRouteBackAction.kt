/*
 * Back action that forwards each call straight to the supplied onBack callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

internal class MyProfileRouteBackAction(
    private val onBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onBack()
    }
}
