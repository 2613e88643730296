/*
 * Text-change callback that ignores each string passed to it.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

internal object ProfileMainContentNoOpTextChange : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
