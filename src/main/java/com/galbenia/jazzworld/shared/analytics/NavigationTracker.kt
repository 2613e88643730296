package com.galbenia.jazzworld.shared.analytics

/** Event names and keys the home screen logs: where a recharge starts, and the daily-reward tap. */
object NavigationTracker {
    fun rechargeStartedEvent(): String = "Recharge Started"

    fun rechargeStartedFromKey(): String = "Recharge Started From"

    fun dashboard(): String = "Dashboard"

    fun dailyRewardClick(): String = "Daily Reward Click"
}

/** The sub-screen names the declarative screens log. */
object SubScreenNames {
    fun dashboardSubScreen(): String = "Dashboard"
}
