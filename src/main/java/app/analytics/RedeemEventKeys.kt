package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under RedeemEventKeys.
 */
object RedeemEventKeys {
    const val redeemKey: String = "Redeem"
}
