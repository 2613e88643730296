/*
 * Holds quick-pick amount labels, with default bounds of 30 and 50,000.
 */
package app.recharge

data class QuickAmountData(
    val list: List<String?> = emptyList(),
    val minValue: Int = 30,
    val maxValue: Int = 50_000
) {
}
