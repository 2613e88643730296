/*
 * A stateless callback object whose invocation does nothing at all.
 */
package com.galbenia.jazzworld.presentation.dialog.popups.success

internal object SuccessPopupMainScreenSuccessPopupUiClosure : Function0<Unit> {

    override fun invoke() {
    }
}
