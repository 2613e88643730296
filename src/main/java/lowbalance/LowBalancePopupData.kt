/*
 * Holds the texts and visibility flag that LowBalancePopup reads, where a null text selects that
 * field's default string.
 */
package lowbalance

data class LowBalancePopupData(
    val title: String? = null,
    val description: String? = null,
    val firstButtonTitle: String? = null,
    val secondButtonTitle: String? = null,
    val lowBalancePopup: Boolean = false,
    val identifier: String? = null
)
