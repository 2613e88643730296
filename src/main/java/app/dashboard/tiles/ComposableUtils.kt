package app.dashboard.tiles

import navigation.NavRoutes

/**
 * The deep-link identifiers of the dashboard tiles that TileManager makes searchable, and the
 * search sections its entries fall in. An identifier is what a dashboard tile carries as its
 * deeplinkIdentifier and, for the tile section, the route the main screen opens for a search
 * result; where the navigation holder names the same destination, its value is used.
 */
object ComposableUtils {
    // Search sections (SearchData.searchType): tiles open by route, packages open as offers.
    fun tilesSection(): String = NavRoutes.tileSearchType()
    fun packagesSection(): String = NavRoutes.offerSearchType()
    fun moreServicesSection(): String = "more_services_section"

    fun recharge(): String = NavRoutes.rechargeRoute()
    fun rechargeOnline(): String = "recharge_online"
    fun rechargeCard(): String = "recharge_card"
    fun rechargeScratch(): String = "recharge_scratch"
    fun whatsNew(): String = "whats_new"
    fun recommendedOffers(): String = "recommended_offers"
    fun buySim(): String = "buy_sim"
    fun simPricing(): String = "sim_pricing"
    fun help(): String = NavRoutes.helpRoute()
    fun profile(): String = NavRoutes.profileRoute()
    fun myProfile(): String = NavRoutes.myProfileRoute()
    fun account(): String = NavRoutes.accountRoute()
    fun notifications(): String = NavRoutes.notificationsRoute()
    fun subscribedOffers(): String = "subscribed_offers"

    fun packages(): String = NavRoutes.packagesRoute()
    fun packagesAll(): String = "packages_all"
    fun packagesHybrid(): String = "packages_hybrid"
    fun packagesCalls(): String = "packages_calls"
    fun packagesSms(): String = "packages_sms"
    fun packagesData(): String = "packages_data"
    fun services(): String = "services"

    fun moreServices(): String = "more_services"
    fun moreServicesAlt(): String = "more_services_alt"
    fun apps(): String = "apps"
    fun vasServices(): String = "vas_services"

    fun settings(): String = NavRoutes.settingsRoute()
    fun termsConditions(): String = "terms_conditions"
    fun privacyPolicy(): String = "privacy_policy"
    fun licences(): String = "licences"
    fun aboutUs(): String = "about_us"
    fun logout(): String = "logout"

    fun usageHistory(): String = NavRoutes.viewHistoryRoute()
    fun historyCalls(): String = NavRoutes.callHistoryRoute()
    fun historySms(): String = NavRoutes.smsHistoryRoute()
    fun historyData(): String = NavRoutes.dataHistoryRoute()
    fun historyOffer(): String = "offer_history"
    fun historyRecharge(): String = NavRoutes.rechargeHistoryRoute()

    fun support(): String = NavRoutes.supportRoute()
    fun faqs(): String = NavRoutes.faqRoute()
    fun viewAllComplaints(): String = NavRoutes.complaintsRoute()
    fun submitComplaint(): String = NavRoutes.submitComplaintRoute()
    fun feedback(): String = NavRoutes.feedbackDeeplink()
    fun taxCertificate(): String = NavRoutes.getTaxCertificateRoute()

    fun addNumber(): String = "add_number"
    fun games(): String = NavRoutes.gamesRoute()
    fun discount(): String = NavRoutes.golootloRoute()
    fun talkToMe(): String = NavRoutes.chatBotScreen
    fun dallaLia(): String = "dalla_lia"
    fun cricket(): String = NavRoutes.cricketRoute()
    fun cricketUpdates(): String = "cricket_updates"
    fun tamasha(): String = NavRoutes.tamashaRoute()
    fun bajao(): String = "bajao"
    fun pelviNo(): String = NavRoutes.pelviNoRoute()
    fun customBundle(): String = NavRoutes.byobDeeplink()
    fun quaveRix(): String = "quave_rix"
    fun inviteFriend(): String = NavRoutes.inviteFriendDeeplink()
    fun shop(): String = NavRoutes.shopRoute()

    fun faith(): String = NavRoutes.faithRoute()
    fun prayerTimings(): String = NavRoutes.prayerTimingsRoute()
    fun qiblaDirection(): String = NavRoutes.qiblaDirectionRoute()
    fun lansalorCounter(): String = NavRoutes.lansalorRoute()
    fun sehrIftarTimings(): String = NavRoutes.sehrIftarRoute()
    fun quranStreaming(): String = "quran_streaming"

    fun myDay(): String = NavRoutes.myDayRoute()
    fun todayStory(): String = "today_story"
    fun receipy(): String = "receipy"
    fun market(): String = "market"
    fun dailyQuote(): String = "daily_quote"
    fun game(): String = "game"

    // Sharing variants: TileManager files each under the sharingPackages identifier.
    fun sharingPackages(): String = "sharing_packages"
    fun we5Packages(): String = "we5_packages"
    fun we5SharingPackages(): String = "we5_sharing_packages"
    fun jazzSharingPackage(): String = "jazz_sharing_package"
    fun sharedBundle(): String = "shared_bundle"
    fun jazzDataSharing(): String = "jazz_data_sharing"
    fun simosaSharing(): String = "simosa_sharing"
    fun simosaWe5(): String = "simosa_we5"
    fun familyBundle(): String = "family_bundle"
    fun familySharing(): String = "family_sharing"

    // Advance and loan variants: TileManager files each under the symeBex identifier.
    fun symeBex(): String = NavRoutes.symeBexDeeplink()
    fun advance(): String = "advance"
    fun loan(): String = NavRoutes.loanDeeplink()
    fun jazzLoan(): String = "jazz_loan"
    fun advanceLoan(): String = "advance_loan"
}
