package app.util

/**
 * Tells whether a code (a product code or an offer id) appears in the data it was made for; the
 * offer matchers in OfferMatchers make one per kind of cached offer listing.
 */
interface StringMatcher {
    fun matches(productCode: String?): Boolean
}
