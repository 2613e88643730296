package com.galbenia.jazzworld.presentation.components.widgets

/**
 * Invokes the current snack action, if one is set.
 */
internal object ShowCustomSnackAction : Function0<Unit> {

    /**
     * Reads the action at each call, so later changes to it apply.
     */
    override fun invoke() {
        // When no action is set, the safe call skips it and nothing happens.
        getOnSnackAction()?.invoke()
    }

}
