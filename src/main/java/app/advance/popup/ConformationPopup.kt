/*
 * Describes a confirmation popup; every field has a default, so ConformationPopup() is a hidden
 * popup with no amount or validity.
 */
package app.advance.popup

data class ConformationPopup(
    val show:Boolean=false,
    val isLoan:Boolean=false,
    val isProduct:Boolean=false,
    val validity:String?=null,
    val amount:String?=null
) {
    override fun toString(): String =
        "JazzAdvConformationPopup(show=$show, isLoan=$isLoan, isProduct=$isProduct, validity=$validity, amount=$amount)"
}
