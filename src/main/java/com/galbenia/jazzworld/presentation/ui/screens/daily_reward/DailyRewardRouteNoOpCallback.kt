/*
 * A shared, stateless callback whose invoke does nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.daily_reward

internal object DailyRewardRouteNoOpCallback : Function0<Unit> {
    override fun invoke() {}
}
