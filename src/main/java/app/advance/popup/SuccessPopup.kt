/*
 * Carries the success popup's text, with amount and return amount each paired with its title;
 * every field defaults, giving a hidden, empty popup.
 */
package app.advance.popup

data class SuccessPopup(
    val show:Boolean=false,
    val title:String?=null,
    val subTitle:String?=null,
    val amountTitle:String?=null,
    val amount:String?=null,
    val returnAmountTitle:String?=null,
    val returnAmount:String?=null,
    val description:String?=null,
) {
    /**
     * Prints each property under its own name, though the type label differs.
     */
    override fun toString(): String =
        "JazzAdvSuccessPopUp(show=$show, title=$title, subTitle=$subTitle, amountTitle=$amountTitle, amount=$amount, returnAmountTitle=$returnAmountTitle, returnAmount=$returnAmount, description=$description)"
}
