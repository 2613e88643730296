package com.galbenia.jazzworld.analytics

/**
 * Names and values of analytics events, attributes and sources that the code logs under AnalyticsEvents3.
 */
object AnalyticsEvents3 {
    fun modeKey(): String = "Mode"
    fun eventName(): String = "Event Name"
    fun getcarousel_GameStarted(): String = "Getcarousel Game Started"
    fun getcarousel_GamePlayerStarted(): String = "Getcarousel Game Player Started"
    fun myWorldMenu(): String = "My World Menu"
    fun myWorldBanner(): String = "My World Banner"
    fun getTwoPlayerGame(): String = "Two Player Game"
    fun getComputerGame(): String = "Computer Game"

    // Names and values its callers use.
    fun omnoApiEventName(): String = "Omno Api Event Name"
    fun bajaoScreenEvent(): String = "Bajao Screen Event"
    fun lansalorScreenName(): String = "Lansalor Screen Name"
    const val myAccountScreen: String = "My Account Screen"
    fun moreAppScreen(): String = "More App Screen"
    const val termsConditionsScreen: String = "Terms Conditions Screen"
    const val aboutUsScreen: String = "About Us Screen"
    const val licensesScreen: String = "Licenses Screen"
    const val dailyRewardScreen: String = "Daily Reward Screen"
    fun gameDetailScreen(): String = "Game Detail Screen"
    fun scratchCardScreenName(): String = "Scratch Card Screen Name"
    fun jazzCashContactEvent(): String = "Jazz Cash Contact Event"
    const val otherNetworkScreenName: String = "Other Network Screen Name"
    const val screenName: String = "Screen Name"
    const val operatorEvent: String = "Operator Event"
    fun billDetailsScreen(): String = "Bill Details Screen"
    fun jazzRedScreen(): String = "Jazz Red Screen"
    fun sourceScreen(): String = "Source Screen"

    /** Screen and event names of the shop, recharge and faith screens. */
    object ShopEventNames {
        fun getFaithScreenName(): String = "Faith Screen"
        fun notificationScreen(): String = "Notification Screen"
        fun rechargeCreditDebit(): String = "Recharge Credit Debit"
        fun savedCardsPopupView(): String = "Saved Cards Popup View"
        const val offerDetailScreen: String = "Offer Detail Screen"
        fun screenName(): String = "Invite Friend Screen"
        const val lansalorCounterDialogView: String = "Lansalor Counter Dialog View"
        fun subscribedPackagesScreen(): String = "Subscribed Packages Screen"
        fun rechargeScreen(): String = "Recharge Screen"
        const val shopScreenName: String = "Shop Screen"
        fun jazzCashEvent(): String = "Jazz Cash Event"
    }
}
