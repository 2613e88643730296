/*
 * Stateless Function0<Unit> singleton, passable wherever a callback is required; calling it has no
 * effect.
 */
package com.galbenia.jazzworld.presentation.dialog.profile

internal object ProfileImageUpdatedSuccessNoOpCallback : Function0<Unit> {
    override fun invoke() {
        // No-op callback
    }
}
