/*
 * Holds the bundle builder's screen state, with the selected amounts and price kept as strings
 * that start at "0" and a validity index of 1.
 */
package app.britelio

data class MyobBundleUiData(
    val mainValidityIndex: Int = 1,
    val selectedMBs: String = "0",
    val selectedOnnetMin: String = "0",
    val selectedOffnetMin: String = "0",
    val selectedSMS: String = "0",
    val byobOfferAmount: String = "0",
    val nameOfBundle: String = "",
    val isSubscribeClickable: Boolean = false,
    val isClearSlider: Boolean = false,
    val packageValidity:String = "1"

)
