/*
 * A no-op callback object with no state or side effects.
 */
package com.galbenia.jazzworld.presentation.ui.screens.daily_reward

internal object DailyRewardScreenNoOpCallback : Function0<Unit> {
    override fun invoke() {}
}
