/*
 * Wraps optional TryAgainPopupData with a show flag; both constructor arguments are required.
 */
package app.advance.popup

import app.balance.model.TryAgainPopupData

data class TryAgainPopup(
    val show: Boolean,
    val tryAgainPopupData: TryAgainPopupData?
) {
    override fun toString(): String =
        "JazzAdvTryAgainPopup(show=$show, tryAgainPopupData=$tryAgainPopupData)"
}
