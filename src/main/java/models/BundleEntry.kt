package models

/** The quick amounts offered for a payment, with the limits an entered amount must keep to. */
data class BundleEntry(
    val amounts: List<String?> = emptyList(),
    val minAmount: Int = 15,
    val maxAmount: Int = 500
)
