package com.galbenia.jazzworld.presentation.dialog.popups.success.generic

// No-op callback used by SuccessGenericDialogUi.
internal object SuccessGenericDialogSuccessGenericDialogUiClosure: Function0<Unit> {
    /**
     * Body is empty, so invoking this callback has no effect.
     */
    override fun invoke() {}
}
