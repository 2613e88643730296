/*
 * A single shared callback that does nothing when invoked.
 */
package com.galbenia.jazzworld.presentation.ui.screens.daily_reward

internal object DailyRewardScreenDailyRewardScreenRouteClosure : Function0<Unit> {
    override fun invoke() {}
}
