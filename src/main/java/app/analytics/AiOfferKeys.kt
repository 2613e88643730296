package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AiOfferKeys.
 */
object AiOfferKeys {
    const val melraZoCountKey: String = "Melra_Zo_Count"
    const val catalogBundleCountKey: String = "Catalog_Bundle_Count"
    const val irBundleCountKey: String = "Ir_Bundle_Count"
    const val validityKey: String = "Validity"
    const val catalogueTypeKey: String = "Catalogue_Type"
    const val minPriceKey: String = "Min_Price"
    const val maxPriceKey: String = "Max_Price"
    const val minOnnetKey: String = "Min_Onnet"
    const val maxOnnetKey: String = "Max_Onnet"
    const val minOffnetKey: String = "Min_Offnet"
    const val maxOffnetKey: String = "Max_Offnet"
    const val minSmsKey: String = "Min_Sms"
    const val maxSmsKey: String = "Max_Sms"
    const val minMbsKey: String = "Min_Mbs"
    const val maxMbsKey: String = "Max_Mbs"
    const val requestSourceKey: String = "Request_Source"
    const val eventName: String = "Event Name"
}
