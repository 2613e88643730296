/*
 * Singleton function object whose invoke does nothing, usable wherever an empty callback is
 * needed.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.confirmation.web

internal object GalroNiaPopupNoOpCallback : () -> Unit {
    override fun invoke() {

    }
}
