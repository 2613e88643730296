/*
 * A stateless callback object; invoking it has no effect.
 */
package com.galbenia.jazzworld.presentation.ui.screens.daily_reward

internal object DailyRewardScreenDailyRewardScreenClosure : Function0<Unit> {
    override fun invoke() {}
}
