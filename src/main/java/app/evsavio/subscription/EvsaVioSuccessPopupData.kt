/*
 * Carries a pop-up title and description, either of which may be null.
 */
package app.evsavio.subscription

data class EvsaVioSuccessPopupData(
    val title: String?,
    val description: String?

)
