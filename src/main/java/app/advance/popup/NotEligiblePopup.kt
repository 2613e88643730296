/*
 * Show flag plus optional title and description; all three must be passed.
 */
package app.advance.popup

data class NotEligiblePopup(
    val show:Boolean,
    val title:String?,
    val desc:String?
) {
    override fun toString(): String =
        "JazzAdvNotEligiblePopup(show=$show, title=$title, desc=$desc)"
}
