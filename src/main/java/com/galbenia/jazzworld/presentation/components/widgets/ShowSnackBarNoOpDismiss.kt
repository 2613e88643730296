package com.galbenia.jazzworld.presentation.components.widgets

/**
 * Empty default action used by showSnackBar.
 */
internal object ShowSnackBarNoOpDismiss : Function0<Unit> {
    /**
     * Does nothing; used where showSnackBar needs an action but none is given.
     */
    override fun invoke() {
    }

}
