package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under EventKeys.
 */
object EventKeys {
    fun paymentMethod(): String = "Payment Method"
    fun amount(): String = "Amount"
    fun numberType(): String = "Number Type"
    fun selfNumber(): String = "Self Number"
    fun otherNumber(): String = "Other Number"
    fun status(): String = "Status"
    fun hashedNumber(): String = "Hashed Number"
    fun reason(): String = "Reason"
    fun quickAmountSelected(): String = "Quick Amount Selected"
}
