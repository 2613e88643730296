/*
 * Singleton zero-argument function object whose invoke does nothing and returns Unit.
 */
package com.galbenia.jazzworld.presentation.dialog.profile

internal object ProfileIamgeUpdatedSuccessDialogProfileImageUpdatedSuccessDialogClosure : Function0<Unit> {
    override fun invoke() {
        // No-op callback
    }
}
