package com.galbenia.jazzworld.presentation.components.widgets

/**
 * Empty default action used by CustomSnackBar.
 */
internal object CustomSnackBarNoOpAction : Function0<Unit> {
    /**
     * Does nothing, so callers that pass no action get a safe no-op.
     */
    override fun invoke() {

    }
}
