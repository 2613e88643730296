/*
 * Wraps one Analytics.logAdResultEvent call as a suspend function taking a CoroutineScope. The
 * fourteen arguments are fixed when the object is built, and the event is logged only when the
 * function is invoked.
 */
package app.util

import app.analytics.Analytics
import kotlinx.coroutines.CoroutineScope

/**
 * Invokes subscription API call lambda.
 */
internal class SubscriptionCallLambda(
    private val type: String,
    private val deeplink: String,
    private val code: String?,
    private val otp: String?,
    private val source: String,
    private val offerCode: String?,
    private val renewAutoRenew: String?,
    private val purchaseType: String?,
    private val byBalance: String?,
    private val tabCategory: String?,
    private val payload: String?,
    private val tabCategoryText: String?,
    private val revampSource: String?,
    private val pageTypeValue: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The arguments are positional and most are String?, so swapping two of them here or in
        // the constructor still compiles but logs values under the wrong fields.
        Analytics.logAdResultEvent(type, deeplink, code, otp, source, offerCode, renewAutoRenew, purchaseType, byBalance, tabCategory, payload, tabCategoryText, revampSource,pageTypeValue)
    }
}
