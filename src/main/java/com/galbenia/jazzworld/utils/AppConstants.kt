package com.galbenia.jazzworld.utils

/** Constants and app-wide switches of the View-based screens. */
object AppConstants {
    val instance: AppConstants get() = this

    /** Keywords matched (ignoring case) in a SIM price's type to pick its row on the pricing screen. */
    fun newSimKeyword(): String = "new"
    fun mnpKeyword(): String = "mnp"
    fun replacementKeyword(): String = "replacement"
    fun dataKeyword(): String = "data"

    /** Ramadan content categories hidden while the iftar dua window is on (FastStart) or off (FastEnd). */
    object RamadanCategories {
        const val hiddenOnFastStart = "sehr-dua"
        const val hiddenOnFastEnd = "aftar-dua"
    }

    /** The call usage's title as the dashboard names it. */
    @JvmStatic fun getCallLabel(): String = "Calls"

    /** An offer's isRecommended value for a recommended offer. */
    const val recommendedFlag = "1"
    @JvmStatic fun recommendedValue(): String = recommendedFlag

    /** The user type whose subscribed offers show an attribute above its threshold as unlimited. */
    @JvmStatic fun userTypeValue(): String = com.galbenia.jazzworld.utils.AppStrings.USER_TYPE_PREPAID

    /** The units an offer attribute is counted in (calls, data, SMS), as the offers name them. */
    @JvmStatic fun callUnit(): String = "Mins"
    @JvmStatic fun callUnitAlt(): String = "Min"
    @JvmStatic fun dataUnit(): String = "MB"
    @JvmStatic fun dataUnitAlt(): String = "MBs"
    @JvmStatic fun dataUnitThird(): String = "GB"
    @JvmStatic fun smsUnit(): String = "SMS"

    /** Where a widget's card tap is logged from. */
    object WidgetEventValues {
        @JvmStatic fun source(): String = "Dashboard"
    }

    /** The type a delete confirmation reports back (DialogHelper.showDeleteConfirmation). */
    object DialogTypes {
        @JvmStatic fun getDeleteCard(): String = "delete_card"
    }

    /** The screens a shared screen is opened from (its "from screen" extra): the card screen picks a saved card. */
    object ScreenNames {
        @JvmStatic fun cardScreenName(): String = "card_screen"
    }

    /** The assurance level a payment method asks for (JazzCash asks for level two). */
    object LoaTypes {
        @JvmStatic fun getJazzCashLoa(): String = app.util.AppConstants.loaLevelTwo()
    }

    /** The analytics event of an ad space page shown. */
    object AdSpaceEvents {
        @JvmStatic fun getAdSpaceScroll(): String = "ad_space_scroll"
    }

    /** The menus a tile is shown in (the daily reward screen updates its tile in each). */
    object ShowingOptionKeys {
        const val bottomMenu = "bottomMenu"
        const val expandView = "expandView"
        const val tilesView = "tilesView"
        const val listView = "listView"
        // Where the old dashboard shows a menu tile (TilesListItem.showingOption); "all": on the
        // dashboard and as a shortcut, "hidden": only found by identifier (search, header buttons)
        const val dashboard = "dashboard"
        const val all = "all"
        val sideMenu = com.galbenia.jazzworld.shared.utils.UserTypes.ShowingOptions.menuOption()
        const val featured = "featured"
        const val secondaryTiles = "secondaryTiles"
        const val bottomGrid = "bottomGrid"
        const val shortcuts = "shortcuts"
        const val hidden = "hidden"
    }

    /** The screen the dashboard widgets' analytics events name. */
    /** The state of a tile the app builds itself (TilesListItem.actionBarLabel). */
    object ShowingOptionKeys2 {
        const val active = "active"
    }

    /** Tile types (TilesListItem.authentication) of the old dashboard's tiles. */
    val tileTypeDefault = com.galbenia.jazzworld.shared.utils.UserTypes.defaultTileType()
    const val tileTypeSecondary = "secondary"

    /** How many tiles the old dashboard keeps from the server's menu for each place. */
    const val maxDashboardTiles = 6
    const val maxSecondaryTiles = 4
    const val maxBottomGridItems = 5

    /** The use cases the old dashboard's host opens (OldDashboardActivity.openMenuFragment). */
    object MenuIdentifiers {
        const val dashboard = "dashboard"
    }

    /** What the main view model posts as error text for a timeout, no connection, an invalid number. */
    val timeoutError get() = networkErrorCode
    val noInternetError get() = noInternetErrorCode
    val invalidNumberError get() = errorInvalidNumber()

    /** The profile screen's result statuses (the "status" extra): refreshed, or closed after a change. */
    val successStatus get() = refreshStatus()
    val updatedStatus get() = closeStatus()

    object AnalyticsSettings {
        @JvmStatic fun currentSessionId(): String = com.galbenia.jazzworld.analytics.AnalyticsEvents2.getDashboardScreenName()
    }


    const val networkErrorCode = "-1"
    const val noInternetErrorCode = "-2"

    /**
     * The error texts that view models post for a screen to show in its own words: no internet
     * (the no-internet code), a network failure (the network code) and an invalid number.
     */
    @JvmStatic fun noInternetMessage(): String = noInternetErrorCode
    @JvmStatic fun errorNoConnectivity(): String = noInternetErrorCode
    @JvmStatic fun errorNetwork(): String = networkErrorCode
    @JvmStatic fun errorInvalidNumber(): String = "Invalid Number"
    @JvmStatic fun noConnectivityErrorCode(): String = noInternetErrorCode
    @JvmStatic fun networkErrorCode(): String = networkErrorCode
    @JvmStatic fun networkErrorKey(): String = networkErrorCode
    @JvmStatic fun noConnectivityErrorKey(): String = noInternetErrorCode
    @JvmStatic fun noConnectivityCode(): String = noInternetErrorCode
    @JvmStatic fun noConnectivityKey(): String = noInternetErrorCode
    /** The time now (milliseconds), as a request's timestamp. */
    @JvmStatic val currentDateTime: String get() = System.currentTimeMillis().toString()
    /** Posted when the balance is too low (AppStrings.getInsufficientBalanceMessage). */
    @JvmStatic fun lowBalanceErrorKey(): String = "insufficient_balance"
    @JvmStatic fun getNetworkErrorText(): String = networkErrorCode
    @JvmStatic fun getNoConnectivityText(): String = noInternetErrorCode
    /** The value an offer's yes/no flags (subscribeButtonCheck, isReSubscribable, ...) carry for yes. */
    @JvmStatic fun getYesValue(): String = "1"
    /** How a VAS offer's details are opened when the caller names no type (neither subscribed nor the dashboard's). */
    @JvmStatic fun getDefaultReceiveType(): String = ""

    /** The settings-content pages a screen opens by identifier (the server's page names). */
    @JvmStatic fun termsIdentifier(): String = app.util.AppConstants.terms3Key
    @JvmStatic fun privacyPolicyIdentifier(): String = app.util.AppConstants.privacyPolicy3Key
    @JvmStatic fun aboutUsIdentifier(): String = app.util.AppConstants.aboutUs3Key
    @JvmStatic fun faqIdentifier(): String = "faq"

    // The legacy settings and profile screens (usecase/settings, usecase/myAccount)
    @JvmStatic fun licensesIdentifier(): String = app.util.AppConstants.licensesUr3Key
    /** The status MyProfileActivity hands back: "true" after a change, "finish" when it closes. */
    @JvmStatic fun refreshStatus(): String = "true"
    @JvmStatic fun closeStatus(): String = "finish"
    @JvmStatic fun positiveButtonText(): String = getYesValue()
    @JvmStatic fun confirmDialogType(): String = getYesValue()
    @JvmStatic fun maleGender(): String = utils.AppConstants.genderMale()
    @JvmStatic fun femaleGender(): String = utils.AppConstants.genderFemale()
    @JvmStatic fun unspecifiedGender(): String = app.util.AppConstants.keyThree
    @JvmStatic fun uploadImageType(): String = utils.AppConstants.uploadImageAction()
    @JvmStatic fun removeImageType(): String = utils.AppConstants.removeImageAction()
    /** The location the server gives a profile that has none ("-", as for a missing picture). */
    @JvmStatic fun defaultLocation(): String = "-"
    object LogoutType {
        @JvmStatic fun thisDeviceAction(): String = constants.AppConstants.LogoutType.Device.get()
        @JvmStatic fun allDevicesAction(): String = constants.AppConstants.LogoutType.All.get()
    }

    /** The profile screen's texts: the gender sent when none is picked, and the no-internet code. */
    object AppStrings {
        @JvmStatic fun getDefaultGender(): String = com.galbenia.jazzworld.shared.utils.UserTypes.MALE
        @JvmStatic fun getNoInternetMessage(): String = noInternetErrorCode
    }

    /** The confirmation popup's type when a linked number is removed from the manage-numbers list. */
    @JvmStatic fun switchingPopUpSecondDigit(): String = "2"

    /** A PIN that is not four digits. */
    @JvmStatic fun invalidPinErrorCode(): String = "-3"
    @JvmStatic fun invalidPinMessage(): String = invalidPinErrorCode()

    /** The dialog type of the "verify this number again" question. */
    @JvmStatic fun reverifyDialogType(): String = "reverify"

    /** The sign-up reward's isawarded value when a bonus was given. */
    @JvmStatic fun awardedFlag(): String = "true"
    @JvmStatic fun awardedTrueValue(): String = awardedFlag()

    /** The text that marks an encrypted value in the user data. */
    @JvmStatic fun encryptedMarker(): String = "ENC("
    @JvmStatic fun encryptedValueMarker(): String = encryptedMarker()

    /** The error states My World's view model gives its screen (error_value): none, a failed request, no connection. */
    /** The feedback screen's three emoji (sad, good, happy), as its image selection names them. */
    object EmojiCodes {
        @JvmStatic fun badEmoji(): String = "bad"
        @JvmStatic fun goodEmoji(): String = "good"
        @JvmStatic fun bestEmoji(): String = "best"
    }

    /** A games subscriber's status (gamingBundle.status of the games charging status answer). */
    object GameStatusKeys {
        const val free = "free"
        const val subscribed = "subscribed"
        const val trial = "trial"
        const val failed = "failed"
        const val expired = "expired"
        const val pending = "pending"
        const val inProgress = "inprogress"
        const val restricted = "restricted"
        @JvmStatic fun activeStatus(): String = free
        @JvmStatic fun pendingStatus(): String = pending
    }

    /** The remote-config key of the games screen's settings (game address, dialog texts). */
    object ApiKeys {
        const val remoteConfigKey = "gamesConfigurationKey"
    }

    object ErrorCodes {
        @JvmStatic fun noDataMessage(): Int = ErrorValues.success
        @JvmStatic fun errorMessage(): Int = 1
        @JvmStatic fun getNetworkErrorCode(): Int = 2
        @JvmStatic fun noError(): Int = ErrorValues.success
        /** A search matched nothing. */
        @JvmStatic fun noResultFound(): Int = 3
        /** A list came back empty (What's New), no internet, or the server failed. */
        @JvmStatic fun getNoData(): Int = noResultFound()
        @JvmStatic fun getNoInternet(): Int = getNetworkErrorCode()
        @JvmStatic fun getServerError(): Int = errorMessage()
    }

    object ErrorValues {
        const val success = 0
    }

    /** Why a session ended: the user logged out, or the server ended it. */
    object LogoutTypes {
        const val userLogout = "user_logout"
    }

    /** Which tab the main screen opens on (extra "first.menu.fragment.open"). */
    object MenuOpenKey {
        const val DEFAULT_MENU = "default_menu"
    }

    object Messages {
        const val DEVICE_COMPROMISED =
            "This device is rooted or modified. For your security the app can't run on it."
        const val ENVIRONMENT_COMPROMISED =
            "A debugger or a hooking tool is active on this device. For your security the app can't run."
    }

    /** Remote-config keys of the features that can be switched on and off. */
    object FeatureFlags {
        const val aptusService = "aptus_service"
    }

    /** The feature flag that governs the data-collection service. */
    class FlagKeys private constructor() {
        fun flagKey(): String = FeatureFlags.aptusService

        companion object {
            @JvmStatic
            val instance = FlagKeys()
        }
    }

    /** The user types and network names that the backend sends in the user data. */
    @JvmStatic fun postpaidType(): String = "postpaid"
    /** A quick-amount answer's isAuthorized value when the number may pay with that method. */
    @JvmStatic fun authorizedValue(): String = "true"
    @JvmStatic fun prepaidType(): String = "prepaid"
    @JvmStatic fun waridNetwork(): String = "warid"
    /** A banner's showToggle value when its islamic alert toggle is shown (the server's flags are "1"/"0"). */
    const val islamicShowToggle = "1"

    /** What changed in the user's details since sign-in (UserDetailsModel.scenario). */
    object Scenario {
        @JvmStatic fun getDefaultScenario(): String = "type"
        @JvmStatic fun getPackageScenario(): String = "package"
        @JvmStatic fun getCnicScenario(): String = "cnic"
        @JvmStatic fun getSegmentScenario(): String = "segment"
        @JvmStatic fun getNetworkScenario(): String = "network"
    }

    /** Words in a postpaid user's package info that mark an official (staff) package. */
    @JvmStatic fun postpaidPackageKeyword(): String = "official"
    @JvmStatic fun prepaidPackageKeyword(): String = "employee"

    /** The web page where a user of another network asks to bring their number over (the convert screen opens it). */
    @JvmStatic fun getConvertToJazzUrl(): String = "https://selfcare.example/convert-sim"

    /** Whether incoming push notifications are shown (turned off while the chatbot is open). */
    object FlagHolder {
        @JvmStatic
        val instance: FlagHolder
            get() = this

        @Volatile
        var isEnabled: Boolean = true
            private set

        @JvmStatic
        fun setFlag(enabled: Boolean) {
            isEnabled = enabled
        }

        /** Set while the old dashboard is in front (from its first resume). */
        @Volatile
        var isDashboardResumed: Boolean = false
            private set

        @JvmStatic
        fun setDashboardResumed(resumed: Boolean) {
            isDashboardResumed = resumed
        }
    }

    /** The old dashboard's recommended-section display types (RecommendedSectionDynamicModel.displayType) and event values. */
    @JvmStatic fun getRecommendedType(): String = "recommended"
    @JvmStatic fun getVasType(): String = "vas"
    @JvmStatic fun getBannerType(): String = "banner"
    @JvmStatic fun getTitleType(): String = "title"
    @JvmStatic fun getCarousalType(): String = "carousal"
    @JvmStatic fun getCricketType(): String = "cricket"

    /** The app version the old dashboard's request carries. */
    object AppVersion {
        @JvmStatic fun current(): String = app.analytics.AppConfig.getAppVersion()
    }

    /** The fiqah names the faith settings store (fiqh 1 Hanafi, 2 Jafri). */
    object Fiqh {
        @JvmStatic fun hanafi(): String = app.util.AppConstants.Hanfia.hanfia
        @JvmStatic fun jafri(): String = app.util.AppConstants.Hanfia.jafria
    }

    /** The ids the prayer timing rows carry, one a prayer. */
    object PrayerIdentifiers {
        @JvmStatic fun fajrId(): String = app.util.AppConstants.PrayerNames.fajar
        @JvmStatic fun zuharId(): String = app.util.AppConstants.PrayerNames.zuhr
        @JvmStatic fun asarId(): String = app.util.AppConstants.PrayerNames.asar
        @JvmStatic fun maghribId(): String = app.util.AppConstants.PrayerNames.maghrib
        @JvmStatic fun ishaId(): String = app.util.AppConstants.PrayerNames.isha
    }

    /** The SIM types of the buy SIM form (BuyRequest.simType). */
    object SimTypes {
        @JvmStatic fun prepaid(): String = "prepaid"
        @JvmStatic fun postpaid(): String = "postpaid"
        @JvmStatic fun data(): String = "data"
    }

    /** The buy SIM form's price rows: a voice SIM shows the new SIM price, a data SIM the data SIM price (matched in the type). */
    @JvmStatic fun defaultSimPriceKey(): String = newSimKeyword()
    @JvmStatic fun dataSimPriceKey(): String = dataKeyword()
    /** The first entries of the buy SIM form's hour and minute pickers (nothing picked yet). */
    @JvmStatic fun hourPlaceholder(): String = "Hr"
    @JvmStatic fun minutePlaceholder(): String = "Minutes"
    /** The type of a yes/no confirmation dialog. */
    @JvmStatic fun confirmDialogKey(): String = "confirm"
    /** Which SIM type the buy SIM form's selector shows as picked. */
    @JvmStatic fun postpaidClick(): String = "postpaid_click"
    @JvmStatic fun prepaidClick(): String = "prepaid_click"
    @JvmStatic fun dataClick(): String = "data_click"

    /**
     * What a full overlay's button does (FullOverlayListItem.redirectionType): the tile redirection
     * types (app.util.AppConstants.RedirectionType), "none" for a button that only closes it.
     */
    object ItemActionTypes {
        @JvmStatic fun getActionNone(): String = "none"
        @JvmStatic fun getActionDeeplink(): String = app.util.AppConstants.RedirectionType.deeplink()
        @JvmStatic fun getActionWebUrl(): String = app.util.AppConstants.RedirectionType.webView()
        @JvmStatic fun getActionDialer(): String = app.util.AppConstants.RedirectionType.dialer()
        /** A zero-rated link opened in the device's browser. */
        @JvmStatic fun getActionZeroRated(): String = app.util.AppConstants.RedirectionType.external()
        @JvmStatic fun getActionOffer(): String = app.util.AppConstants.RedirectionType.offer()
        @JvmStatic fun getActionOfferId(): String = app.util.AppConstants.RedirectionType.offerDetails()
        /** The offer lookup whose offer is opened by deep link rather than bought on the spot. */
        @JvmStatic fun offerDeeplinkType(): String = navigation.NavRoutes.offerDeeplinkPrefix()
    }

    /** The dialog type of a plain confirmation (the zero-rated link's question). */
    @JvmStatic fun getDefaultLabel(): String = "default"
}
