/*
 * Supplies a no-argument callback that does nothing when invoked.
 */
package com.galbenia.jazzworld.usecase.dailyreward

internal object DailyRewardActivityIsGoogleAdShowOnRewardScreenClosure : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
