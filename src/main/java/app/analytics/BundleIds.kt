package app.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under BundleIds.
 */
object BundleIds {
    fun bundleCode(): String = "Bundle Code"
    fun offerId(): String = "Offer Id"
    fun logBundleCode(): String = "Log Bundle Code"
    fun irBundlesCategory(): String = "Ir Bundles Category"
    fun defaultBundlesCategory(): String = "Default Bundles Category"
    fun localCategory(): String = "Local Category"
    fun magicCategory(): String = "Magic Category"
    fun defaultCategory(): String = "Default Category"
    fun internationalCategory(): String = "International Category"
}
