/*
 * Holds a popup's identifier, heading and mutable visibility flag, hidden by default.
 */
package app.names.viewmodel

data class NinetyNinePopupData(
    val idendtifier: String = "",
    val heading: String = "",
    var showPopup: Boolean = false
)
