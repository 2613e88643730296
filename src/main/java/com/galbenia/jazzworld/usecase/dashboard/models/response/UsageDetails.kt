/*
 * Holds one usage line of a dashboard answer, with every constructor field an optional string that
 * defaults to null. Only totalTitle and formatedTotal are var, so only they can be replaced after
 * parsing. titleColor is declared in the body, so it is left out of equals, hashCode, toString and
 * copy.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

/**
 * isUnlimited and every numeric-looking value are kept as text, so callers must parse or compare
 * strings themselves.
 */
data class UsageDetails(
    var totalTitle: String? = null,
    val formatedRemaining: String? = null,
    val type: String? = null,
    val title: String? = null,
    val remaining: String? = null,
    val total: String? = null,
    val unit: String? = null,
    var formatedTotal: String? = null,
    val isUnlimited : String? = null,
    val formatedRemainingUnit: String? = null,
    val price: String? = null,
    val formatedTotalUnit: String? = null,
    val usageType: String? = null,
    val smsRate: String? = null,
    val smsLabel: String? = null,
    val smsUnit: String? = null,
    val ttlPackagesLabelEn: String? = null,
    val ttlPackagesLabelUr: String? = null,
    val ttlPackages: String? = null,
    val usageTitle: String? = null,
    val usageUnit: String? = null,
    val remainingUnitValue: String? = null,
    val usageValue: String? = null,
    val remaingValue: String? = null,
    val consumptionType: String? = null
) {
    /** The title's colour, which the app sets (buildUsageDetails); not in the answers (Moshi has no Color adapter). */
    @Transient var titleColor: androidx.compose.ui.graphics.Color? = null
}
