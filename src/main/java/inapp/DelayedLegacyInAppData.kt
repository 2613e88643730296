/*
 * Groups an in-app id, an integer delay and a data string immutably.
 */
package inapp

data class DelayedLegacyInAppData(val inAppId: String, val delay: Int, val inAppData: String)
