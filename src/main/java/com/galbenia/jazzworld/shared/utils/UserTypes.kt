package com.galbenia.jazzworld.shared.utils

import app.util.AppConstants
import com.galbenia.jazzworld.data.manager.DataManager

/** Names of user, feature and configuration types that the shared code compares against. */
object UserTypes {

    /** Features whose access rules come from remote config (Tools.checkRemoteAccess). */
    object ConfigKeys {
        fun goLootloKey(): String = "goLootlo"
        fun gamesKey(): String = "games"
        fun chatbotKey(): String = "chatbot"
    }

    object ConfigKeysSecondary {
        fun aptusKey(): String = "aptus"
    }

    /** The user types that the backend sends in the user data. */
    const val prepaid = "prepaid"
    const val postpaid = "postpaid"
    @JvmStatic fun prepaidType(): String = prepaid
    @JvmStatic fun getPrepaidType(): String = prepaid
    @JvmStatic fun getPostpaidType(): String = postpaid

    /** The type assumed while no user data is loaded. */
    @JvmStatic fun defaultUserType(): String = prepaid

    /** The logged-in user's type, or the default type while no user data is loaded. */
    @JvmStatic fun currentUserType(): String =
        DataManager.getInstance().userData?.type?.takeIf { it.isNotBlank() } ?: defaultUserType()

    /** The logged-in user's type, as read by the carousel click events. */
    object userType {
        @JvmStatic fun get(): String = currentUserType()
    }

    object current {
        @JvmStatic fun userType(): String = currentUserType()
    }

    /** The user case logged with shop carousel clicks: the user's type. */
    object UserCase {
        @JvmStatic fun value(): String = currentUserType()
    }

    /** The access value of a feature open to guests (not logged in). */
    object guestType {
        @JvmStatic fun value(): String = "guest"
    }

    /** Where a tile's tap leads (TilesListItem.redirectionType). */
    object RedirectionTypes {
        @JvmStatic fun account(): String = AppConstants.RedirectionType.login()
        @JvmStatic fun deeplink(): String = AppConstants.RedirectionType.deeplink()
        @JvmStatic fun web(): String = AppConstants.RedirectionType.webView()
        @JvmStatic fun dialer(): String = AppConstants.RedirectionType.dialer()
        /** A zero-rated link opened in the device's browser. */
        @JvmStatic fun browser(): String = AppConstants.RedirectionType.external()
        @JvmStatic fun sms(): String = AppConstants.RedirectionType.sms()
        @JvmStatic fun subTile(): String = AppConstants.RedirectionType.offer()
        @JvmStatic fun subTileAlternate(): String = AppConstants.RedirectionType.offerDetails()
    }

    object EventTags {
        @JvmStatic fun redirectionTypeZeroRated(): String = RedirectionTypes.browser()
        /** The event a bottom-bar tile logs. */
        @JvmStatic fun bottomNavEvent(): String = "bottom_nav_click"
    }

    /** The analytics tag of the bottom-bar tiles. */
    object AnalyticsTags {
        @JvmStatic fun bottomNavTag(): String = "bottom_nav"
    }

    /** The tile types of the bottom-bar tiles: Explore has its own, the others the default. */
    @JvmStatic fun defaultTileType(): String = "default"
    @JvmStatic fun exploreTileType(): String = "explore"

    /** How a tile is shown (TilesListItem.showingOption): in the side menu. */
    object ShowingOptions {
        @JvmStatic fun menuOption(): String = "menu"
    }

    /** A tile's isDisclaimerShow value that asks for the disclaimer before it opens. */
    @JvmStatic fun disclaimerShowValue(): String = AppConstants.disclaimerShowValue()

    /** A tile's level of assurance that needs the user verified again (compared ignoring case). */
    @JvmStatic fun loaLoginValue(): String = AppConstants.loaLevelTwo()
    @JvmStatic fun loaType(): String = AppConstants.loaLevelTwo()

    /** The prayer and Ramadan alert time stored when none is set (PrefUtils reads "-1" as unset). */
    @JvmStatic fun defaultAlertTime(): String = "-1"

    /** Usage types of the self-care usage rows. */
    @JvmStatic fun voiceUsageType(): String = "voice"
    /** Pay-as-you-go usage: only the remaining amount is shown. */
    @JvmStatic fun remainingOnlyUsageType(): String = "payg"
    /** Bundle usage: the total is shown after its title. */
    @JvmStatic fun totalIncludedUsageType(): String = "bundle"

    /** The on-net usage types, drawn in the on-net colour. */
    object ComplaintKeyValues {
        @JvmStatic fun primaryKey(): String = "jazz"
        @JvmStatic fun secondaryKey(): String = "onnet"
    }

    /** The settings entries: each entry's route is also the identifier of its web content. */
    const val aboutUs = "about_us"
    const val termsConditions = "terms_conditions"
    const val privacyPolicy = "privacy_policy"
    const val licenses = "licenses"
    @JvmStatic fun aboutUsType(): String = aboutUs
    @JvmStatic fun termsConditionsType(): String = termsConditions
    @JvmStatic fun privacyPolicyType(): String = privacyPolicy
    @JvmStatic fun licensesType(): String = licenses

    /** The web content the welcome screen's terms link opens (SettingContentWebRoute's identifier). */
    const val addAccountIdentifier = AppConstants.termsKey

    /** The two logout entries of the settings; each passes its route as the logout type. */
    object LogoutTypes {
        @JvmStatic fun logoutThisDevice(): String = "logout_this_device"
        @JvmStatic fun logoutAllDevices(): String = "logout_all_devices"
    }

    /** The profile's gender values (compared ignoring case). */
    const val MALE = "Male"
    const val FEMALE = "Female"
    @JvmStatic fun femaleGender(): String = FEMALE

    /** The card schemes of saved payment cards (TokenizedCardItem.card_type). */
    object CardType {
        const val MASTERCARD = "MASTERCARD"
        const val VISA = "VISA"
    }

    /** The reactions of the experience feedback popup. */
    object Experience {
        const val thumbsDown = "thumbs_down"
        const val thumbsUp = "thumbs_up"
        const val heart = "heart"
    }

    /** The text that marks an encrypted value in the user data. */
    val encryptionMarker: String get() = com.galbenia.jazzworld.utils.AppConstants.encryptedMarker()
}
