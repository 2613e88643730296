package app.util

/** Constants the shared utilities and feed requests use. */
object AppConstants {
    /** The mode of the last My Day tic-tac-toe match: 1 against the computer, 2 against a friend. */
    var sessionIndex = 0
    /** The platform name sent to the servers. */
    const val androidKey = "android"
    /** The value 3 as sent in requests (the gender of a profile that gives none). */
    const val keyThree = "3"
    /** The value 0 as the servers send it (a sign-up reward with isawarded 0 is newly given). */
    const val zeroKey = "0"
    /** The error a view model posts when there is no internet (the screens show it in their own words). */
    const val internetErrorKey = com.galbenia.jazzworld.utils.AppConstants.noInternetErrorCode
    /** The user type of a prepaid number (UserData.type; callers compare it ignoring case). */
    val prepaidKey: String = com.galbenia.jazzworld.utils.AppConstants.prepaidType()
    val postpaidKey: String = com.galbenia.jazzworld.utils.AppConstants.postpaidType()

    /** A tile's isDisclaimerShow value that asks for the disclaimer before it opens. */
    fun disclaimerShowValue(): String = "1"

    /** A tile's level of assurance that needs the user verified again (loa, compared ignoring case). */
    fun loaLevelTwo(): String = "loa2"

    /** The login type stored once the user has logged out. */
    fun loggedOutValue(): String = "logged_out"

    /** The payment channel of a check-in restore paid from the mobile balance. */
    object BalanceTypes {
        const val balanceType = "MOBILE_BALANCE"
    }

    /** Where a tile's tap leads (TilesListItem.redirectionType). */
    object RedirectionType {
        fun login(): String = "login"
        fun deeplink(): String = "deeplink"
        fun webView(): String = "webview"
        fun external(): String = "external"
        fun dialer(): String = "dialer"
        fun sms(): String = "sms"
        fun offer(): String = "offer"
        fun offerDetails(): String = "offer_details"
        fun miniApp(): String = "mini_app"
    }

    /** How a tile is shown (TilesListItem.showingOption). */
    object ShowingOption {
        fun popup(): String = "popup"
    }

    /** Keys of the app's destinations that an ad unit is kept under. */
    object NavigationRoutes {
        const val DAILY_REWARDS_AD = "daily_rewards_ad"
        fun getDailyRewardsAd(): String = DAILY_REWARDS_AD
    }

    /** How urgent a no-data or failure report is: high for a failed call, medium offline, low otherwise. */
    object PriorityLevels {
        const val highPriority = 1
        const val mediumPriority = 2
        const val lowPriority = 3

        fun getHighPriority() = highPriority
        fun getMediumPriority() = mediumPriority
        fun getLowPriority() = lowPriority
    }

    /** The ids the faith screens give the five daily prayers. */
    object PrayerNames {
        const val fajar = "fajar"
        const val zuhr = "zuhr"
        const val asar = "asar"
        const val maghrib = "maghrib"
        const val isha = "isha"
    }

    /** The fiqah prayer times follow when the user has chosen none. */
    object Hanfia {
        const val hanfia = "Hanfia"
        const val jafria = "Jafria"
    }

    /**
     * The settings-content pages the app opens (terms, privacy policy, about us, licences, SIM
     * order terms): the key a screen asks for, and the page identifiers the server keeps per
     * language.
     */
    const val termsKey = "terms"
    const val privacyPolicyKey = "privacy_policy"
    const val aboutUsKey = "about_us"
    const val licensesKey = "licenses"
    const val buySimTermsKey = "buy_sim_terms"
    const val terms3Key = "terms_and_conditions_3"
    const val termsUr3Key = "terms_and_conditions_ur_3"
    const val privacyPolicy3Key = "privacy_policy_3"
    const val privacyPolicyUrKey = "privacy_policy_ur_3"
    const val aboutUs3Key = "about_us_3"
    const val aboutUsUr3Key = "about_us_ur_3"
    /** The English licences page (asked for under this name in English). */
    const val licensesUr3Key = "licenses_android_3"
    const val licensesUrKey = "licenses_android_ur_3"
    const val byobTerms3Key = "byob_terms_and_conditions_3"
    const val byobTermsUr3Key = "byob_terms_and_conditions_ur_3"
}
