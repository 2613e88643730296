/*
 * Builds and searches one shared, in-memory list of searchable dashboard entries, held in
 * RootValues.tileList. populateTileMap registers a fixed catalogue of SearchData entries in
 * tileMap, keyed by identifier. It then adds to tileList only the entries whose key appears as a
 * deep-link identifier in RootValues.tilesList, and it expands some parents into groups of child
 * entries. resetCache and resetVasCache then append offer, widget-package and VAS entries read
 * from the network cache; each first removes the entries of its own section so repeated calls do
 * not duplicate them. searchTiles filters tileList by prefix matching, getOfferById finds a cached
 * offer by id, and getSectionTitle picks a screen title for a chosen entry.
 */
package app.dashboard.tiles

import app.analytics.Analytics
import app.util.AppLogger
import app.util.AppUtils
import app.util.RootValues
import app.util.buildCacheKey
import app.util.buildUserCacheKey
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response.VasOfferResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import android.content.Context
import device.DeviceUtils
import com.galbenia.jazzworld.data.model.SearchData

/**
 * Because this is an object, tileMap and lastLogTime live for the whole process and every caller
 * shares them. Nothing here synchronises access to them or to RootValues.tileList, so callers must
 * not run a rebuild and a search at the same time.
 */
object TileManager {

    /**
     * Epoch milliseconds of the last analytics event sent by searchTiles. It starts at 0, so the
     * first non-empty search always logs, because the current clock minus 0 is far above 2000.
     */
    private var lastLogTime: Long = 0
    /**
     * Catalogue of known entries keyed by identifier and filled by populateTileMap; getTileById,
     * the group helpers and addTile resolve identifiers through it. The stored objects are reused,
     * so an entry added to tileList is the same instance as the map value until populateTileMap
     * replaces it.
     */
    private val tileMap = HashMap<String, SearchData>()

    // Looks up a registered tile and binds the dashboard item to it
    fun getTileById(identifier: String, data: TilesListItem?): SearchData? {
        // Entries in tileMap are shared instances. The payload is bound onto the stored
        // object itself, so each lookup rebinds the same tile to the latest item passed in.
        val tile = tileMap[identifier]
        // When data is null, the stored tile keeps whatever item was bound to it last. An unknown
        // identifier returns null and binds nothing.
        tile?.let { data?.let { payload -> it.tilesListItem = payload } }
        return tile
    }

    /**
     * Returns the tileList entry whose OfferObject payload has this id, compared ignoring case. It
     * returns null for an id that fails isNotEmptyString, or when tileList is null or empty, so
     * findOfferById's non-null assertion is only reached on a populated list.
     */
    fun getOfferById(offerId: String): SearchData? {
        if (AppUtils.isNotEmptyString(offerId)) {
            if (RootValues.getInstance().tileList != null && RootValues.getInstance().tileList!!.size > 0) {
                return findOfferById(offerId)
            }
        }
        return null
    }

    // Resolves the screen title shown for a search result
    fun getSectionTitle(context: Context, searchData: SearchData): String {
        // searchType tells which step built the entry: tilesSection for catalogue entries,
        // packagesSection for cached offers and widget packages, and moreServicesSection for VAS
        // offers.
        val section = searchData.searchType
        // Catalogue entries are titled by identifier. The branches are tried in order and the
        // first equal one wins. Several identifiers share one title; for example, the sharing
        // children are built with sharingPackages() as their identifier, so they get
        // R.string.quasario, and the advance and loan children get R.string.jazz_advance.
        if (section == ComposableUtils.tilesSection()) {
            val titleRes = when (searchData.searchKeyword) {
                ComposableUtils.recharge() -> R.string.recharge_title
                ComposableUtils.sharingPackages() -> R.string.quasario
                ComposableUtils.whatsNew() -> R.string.whats_new_tile
                ComposableUtils.recommendedOffers() -> R.string.recommended_offers
                ComposableUtils.usageHistory() -> R.string.usage_history
                ComposableUtils.packages() -> R.string.packages
                ComposableUtils.moreServices() -> R.string.more_services
                ComposableUtils.buySim() -> R.string.buy_sim
                ComposableUtils.settings() -> R.string.screen_settings
                ComposableUtils.help() -> R.string.screen_settings
                ComposableUtils.profile() -> R.string.my_account
                ComposableUtils.notifications() -> R.string.notifications
                ComposableUtils.subscribedOffers() -> R.string.subscribe_packages_news
                ComposableUtils.packagesAll() -> R.string.packages
                ComposableUtils.packagesHybrid() -> R.string.packages
                ComposableUtils.packagesCalls() -> R.string.packages
                ComposableUtils.services() -> R.string.packages
                ComposableUtils.account() -> R.string.account
                ComposableUtils.packagesSms() -> R.string.packages
                ComposableUtils.packagesData() -> R.string.packages
                ComposableUtils.apps() -> R.string.more_services
                ComposableUtils.vasServices() -> R.string.more_services
                ComposableUtils.simPricing() -> R.string.buy_sim
                ComposableUtils.rechargeOnline() -> R.string.recharge_title
                ComposableUtils.rechargeCard() -> R.string.recharge_title
                ComposableUtils.rechargeScratch() -> R.string.recharge_title
                ComposableUtils.myProfile() -> R.string.my_account
                ComposableUtils.termsConditions() -> R.string.screen_settings
                ComposableUtils.privacyPolicy() -> R.string.screen_settings
                ComposableUtils.licences() -> R.string.screen_settings
                ComposableUtils.aboutUs() -> R.string.screen_settings
                ComposableUtils.logout() -> R.string.screen_settings
                ComposableUtils.historyCalls() -> R.string.usage_history
                ComposableUtils.historySms() -> R.string.usage_history
                ComposableUtils.historyData() -> R.string.usage_history
                ComposableUtils.historyOffer() -> R.string.usage_history
                ComposableUtils.historyRecharge() -> R.string.usage_history
                ComposableUtils.faqs() -> R.string.support
                ComposableUtils.submitComplaint() -> R.string.support
                ComposableUtils.viewAllComplaints() -> R.string.support
                ComposableUtils.feedback() -> R.string.support
                ComposableUtils.taxCertificate() -> R.string.support
                ComposableUtils.addNumber() -> R.string.add_number
                ComposableUtils.games() -> R.string.lbl_games_webview_toolbar_title
                ComposableUtils.discount() -> R.string.lbl_golootlo_webview_toolbar_title
                ComposableUtils.talkToMe() -> R.string.chat_bot_title
                ComposableUtils.symeBex() -> R.string.jazz_advance
                ComposableUtils.dallaLia() -> R.string.socail_plus
                ComposableUtils.cricketUpdates() -> R.string.toolbar_tilte_for_cricket_updates
                ComposableUtils.cricket() -> R.string.toolbar_tilte_for_cricket_updates
                ComposableUtils.support() -> R.string.support
                ComposableUtils.tamasha() -> R.string.mini_app_jazz_tv_title
                ComposableUtils.bajao() -> R.string.mini_app_bajao_title
                ComposableUtils.pelviNo() -> R.string.balance_share_toolbar_title
                ComposableUtils.customBundle() -> R.string.custom_offer_toolbar_title
                ComposableUtils.quaveRix() -> R.string.jazz_tunes_lbl
                ComposableUtils.moreServicesAlt() -> R.string.more_services
                ComposableUtils.faith() -> R.string.faith
                ComposableUtils.prayerTimings() -> R.string.prayer_timings
                ComposableUtils.qiblaDirection() -> R.string.qibla_direction
                ComposableUtils.lansalorCounter() -> R.string.lansalor_counter
                ComposableUtils.sehrIftarTimings() -> R.string.sehraftar_timings
                ComposableUtils.quranStreaming() -> R.string.quran_streaming
                ComposableUtils.myDay() -> R.string.my_day_title
                ComposableUtils.todayStory() -> R.string.my_day_title
                ComposableUtils.receipy() -> R.string.my_day_title
                ComposableUtils.market() -> R.string.my_day_title
                ComposableUtils.dailyQuote() -> R.string.my_day_title
                ComposableUtils.game() -> R.string.my_day_title
                ComposableUtils.inviteFriend() -> R.string.invite_a_friend
                ComposableUtils.shop() -> R.string.shop
                else -> null
            }
            // An identifier that matches no branch gives null here and falls through to the empty
            // string below.
            if (titleRes != null) {
                return context.getString(titleRes)
            }
        } else {
            // Every package-section entry, whether it came from an offer tab or a widget group,
            // gets the same title.
            if (section == ComposableUtils.packagesSection()) {
                return context.getString(R.string.packages)
            }
            if (section == ComposableUtils.moreServicesSection()) {
                return context.getString(R.string.more_services)
            }
        }
        // Callers get an empty string, never null, for an unlisted identifier or for any other
        // section.
        return ""
    }

    /**
     * Adds the packages parent and five sub-entries to tileList in this order, all bound to the
     * same dashboard item. Each identifier must be registered in tileMap, or the non-null
     * assertion throws. When tileList is null, the safe call skips the add entirely.
     */
    fun addPackageTiles(tilleListItem: TilesListItem?) {
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.packages(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.packagesCalls(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.packagesData(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.packagesHybrid(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.packagesSms(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.services(), tilleListItem)!!)
    }

    // Recharge tiles are not expanded into sub-entries
    fun addRechargeTiles(tilleListItem: TilesListItem?) {
    }

    /**
     * Adds settings and five of its sub-pages. logout is registered in tileMap but is not in this
     * group, so it only becomes searchable if a deep link names it directly and addTile's default
     * branch adds it.
     */
    fun addSettingsTiles(tilleListItem: TilesListItem?) {
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.settings(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.aboutUs(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.licences(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.myProfile(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.privacyPolicy(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.termsConditions(), tilleListItem)!!)
    }

    /**
     * Private, and reached only through addTile. Like the history, sharing, advance and support
     * helpers it takes a non-null item, while the packages, recharge and settings helpers accept
     * null.
     */
    private fun addMyDayTiles(tilleListItem: TilesListItem) {
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.myDay(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.todayStory(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.receipy(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.market(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.dailyQuote(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.game(), tilleListItem)!!)
    }

    /**
     * Adds the usage-history parent followed by its five detail pages. All six must be registered
     * keys, or the assertion throws.
     */
    fun addHistoryTiles(tilleListItem: TilesListItem) {
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.usageHistory(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.historyCalls(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.historyData(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.historyOffer(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.historyRecharge(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.historySms(), tilleListItem)!!)
    }

    /**
     * Adds ten sharing entries. Every child is registered with sharingPackages() as its
     * identifier, so containsTileId and getSectionTitle see them as the parent's identifier.
     */
    fun addSharingTiles(tilleListItem: TilesListItem) {
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.sharingPackages(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.we5Packages(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.we5SharingPackages(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.jazzSharingPackage(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.sharedBundle(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.jazzDataSharing(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.simosaSharing(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.simosaWe5(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.familyBundle(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.familySharing(), tilleListItem)!!)
    }

    /**
     * The advance and loan variants are registered with the symeBex identifier, so each added
     * entry carries that identifier.
     */
    fun addAdvanceTiles(tilleListItem: TilesListItem) {
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.symeBex(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.advance(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.loan(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.jazzLoan(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.advanceLoan(), tilleListItem)!!)
    }

    /**
     * taxCertificate is registered and has a title, but it is not part of this group.
     */
    fun addSupportTiles(tilleListItem: TilesListItem) {
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.support(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.faqs(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.viewAllComplaints(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.submitComplaint(), tilleListItem)!!)
        RootValues.getInstance().tileList?.add(getTileById(ComposableUtils.feedback(), tilleListItem)!!)
    }

    /**
     * Full rebuild: it starts from a fresh empty list, restores the catalogue tiles, then the
     * cached offer and package tiles, then the VAS tiles. The order matters because
     * populateTileMap, called inside resetTiles, clears tileList; running it after the cache steps
     * would drop their entries.
     */
    fun reloadTiles(context: Context) {
        RootValues.getInstance().tileList = ArrayList()
        resetTiles(context)
        resetCache(context)
        resetVasCache(context)
    }

    /**
     * Replaces the packagesSection entries with entries from the cached offers and widget
     * packages, and leaves the other sections untouched. Any exception stops the remaining steps
     * and is only logged. A failure in the offers step therefore also skips the widget packages
     * and keeps whatever was already added.
     */
    fun resetCache(context: Context) {

        try {


            // A null list is replaced by an empty one so the adds below have a target. Otherwise
            // the old package entries are removed first, so repeated calls do not duplicate them.
            if (RootValues.getInstance().tileList == null) {
                RootValues.getInstance().tileList = ArrayList()
            } else {

                removePackageTiles()
            }


            // Reads the offers response cached under a key built from the context. A null result
            // or null data adds nothing from offers. A cached object that is not OfferData fails
            // the cast and lands in the catch below.
            val offerResponse = NetworkCacheManager.getCacheData(
                context,
                OfferData::class.java,
                buildCacheKey(context, "key_offers"),
                CacheUtils.CacheTime.CACHE_TIME_OFFERS,
                0,
            )

            // Offers are used only when there are more than two tabs. With two tabs nothing is
            // added; with three, each tab whose offers list is non-empty contributes all of its
            // offers.
            if (offerResponse?.data != null && (offerResponse.data as OfferData).tabList != null && (offerResponse.data as OfferData).tabList?.size!! > 2) {
                val data = offerResponse.data as OfferData

                if ((offerResponse.data as OfferData).tabList != null && (offerResponse.data as OfferData).tabList?.size!! > 2) {
                    // Every tab index is visited, and addOffersForTab skips tabs whose offers list
                    // is null or empty.
                    for (index in (offerResponse.data as OfferData).tabList?.indices!!) {
                        addOffersForTab(offerResponse, data, index)
                    }
                }


            }

            // Widget packages are cached under a per-user key, built differently from the offers
            // key above.
            val packageResponse = NetworkCacheManager.getCacheData(
                context,
                PackageResponseData::class.java,
                context.buildUserCacheKey("key_dynamic_widget_packages"),
                CacheUtils.CacheTime.CACHE_TIME_WIDGET_PACKAGES,
                0
            )
            // Requires a non-empty widgetPackage list. Each group is then added only if its own
            // packagesList is non-empty.
            if (packageResponse?.data != null && (packageResponse.data as PackageResponseData).widgetPackage != null && (packageResponse.data as PackageResponseData).widgetPackage?.size!! > 0) {
                val data = packageResponse.data as PackageResponseData
                if(hasWidgetPackages(data)) {
                    addPackageTilesFor(data)
                }
            }

        } catch (e: Exception) {
            // Logs the message, or an empty string when the exception has none. The error is not
            // rethrown, so the caller cannot tell the rebuild was partial.
            AppLogger.log("Exception", e.message ?: "")
        }


    }
    /**
     * True only when widgetPackage is non-null and holds at least one group. A null list gives
     * null, and null compares unequal to true.
     */
    private fun hasWidgetPackages(data: PackageResponseData): Boolean {
        return data.widgetPackage?.size?.let { it > 0 } == true
    }


    /**
     * Replaces the moreServicesSection entries with VAS offers from the per-user cache. Like
     * resetCache, it creates the list when null and only logs failures.
     */
    fun resetVasCache(context: Context) {
        try {

            if (RootValues.getInstance().tileList == null) {
                RootValues.getInstance().tileList = ArrayList()
            } else {
                removeMoreServiceTiles()
            }

            val vasOffersResponse = NetworkCacheManager.getCacheData(
                context,
                VasOfferResponse::class.java,
                context.buildUserCacheKey("key_vas_offers_more_services"),
                CacheUtils.CacheTime.CACHE_TIME_VAS_OFFERS_MORE_SERVICES,
                0
            )

            // The cached object is cast to VasOfferResponse, and a different type throws and is
            // caught below. Offers are added only when the inner vasOffersList is non-empty.
            if (vasOffersResponse?.data != null) {
                val data = vasOffersResponse.data as VasOfferResponse
                if(!data.data?.vasOffersList.isNullOrEmpty()){
                    addVasOffers(data)
                }
            }

        } catch (e: Exception) {
            AppLogger.log("Exception", e.message ?: "")
        }
    }

    /**
     * Flattens every vasList of every VAS group into tileList, one entry per item, in list order.
     * Each entry uses offerName for both names and keeps the item as data. Example: groups holding
     * 3 and 0 items add 3 entries.
     */
    private fun addVasOffers(data: VasOfferResponse) {
        // The size assertion depends on the non-empty check in resetVasCache; calling this without
        // that check could throw on a null list.
        val size = data.data?.vasOffersList?.size!!
        for (index in 0 until size) {
            // A null group, or a group with a null vasList, is skipped.
            data.data?.vasOffersList?.get(index)?.vasList?.let {
                if (it.size > 0) {
                    for (vasIndex in it.indices) {
                        RootValues.getInstance().tileList?.add(
                            SearchData(
                                it[vasIndex]?.offerId,
                                it[vasIndex]?.offerName,
                                it[vasIndex]?.offerName,
                                ComposableUtils.moreServicesSection(),
                                data = it[vasIndex]
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Visits every widget group by index. The widgetPackage assertion depends on the caller having
     * already seen a non-empty list.
     */
    private fun addPackageTilesFor(data: PackageResponseData) {
        val size = data.widgetPackage!!.size
        for (index in 0 until size) {
            if (hasPackagesAtIndex(data, index)) {
                addWidgetPackages(index, data)
            }
        }
    }

    /**
     * Adds every offer of one tab as a packagesSection entry, with offerName for both names and
     * the offer as data. findOfferById later tries to cast that data to OfferObject.
     */
    private fun addOfferTabs(position: Int, data: OfferData?) {
        if (data?.tabList?.get(position)?.offersList != null) {
            val size: Int = data.tabList?.get(position)?.offersList?.size!!
            if (size > 0) {
                for (index in 0 until size) {
                    RootValues.getInstance().tileList?.add(
                        SearchData(
                            data.tabList?.get(position)?.offersList?.get(index)?.offerId,
                            data.tabList?.get(position)?.offersList?.get(index)?.offerName,
                            data.tabList?.get(position)?.offersList?.get(index)?.offerName,
                            ComposableUtils.packagesSection(),
                            data = data.tabList?.get(position)?.offersList?.get(index)
                        )
                    )
                }
            }
        }
    }

    /**
     * Same shape as addOfferTabs, but for one widget group. Package entries also use
     * packagesSection, so removePackageTiles clears them together with the offers.
     */
    private fun addWidgetPackages(position: Int, data: PackageResponseData) {
        if (data.widgetPackage?.get(position)?.packagesList != null) {
            val size: Int = data.widgetPackage?.get(position)?.packagesList?.size!!
            if (size > 0) {
                for (index in 0 until size) {
                    RootValues.getInstance().tileList?.add(
                        SearchData(
                            data.widgetPackage?.get(position)?.packagesList?.get(index)?.offerId,
                            data.widgetPackage?.get(position)?.packagesList?.get(index)?.offerName,
                            data.widgetPackage?.get(position)?.packagesList?.get(index)?.offerName,
                            ComposableUtils.packagesSection(),
                            data = data.widgetPackage?.get(position)?.packagesList?.get(index)
                        )
                    )
                }
            }
        }
    }


    /**
     * Rebuilds tileMap with fresh SearchData instances, replacing earlier entries and the items
     * bound to them. It then clears tileList and refills it from the dashboard tiles in
     * RootValues.tilesList. Each catalogue entry gets an identifier, two display names and
     * tilesSection as its type.
     */
    private fun populateTileMap(context: Context) {

        tileMap[ComposableUtils.cricket()] = SearchData(
            ComposableUtils.cricket(),
            "Cricket",
            "کرکٹ",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.cricketUpdates()] = SearchData(
            ComposableUtils.cricketUpdates(),
            "Cricket",
            "کرکٹ",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.whatsNew()] = SearchData(
            ComposableUtils.whatsNew(),
            "What's New",
            "تازہ ترین ",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.recommendedOffers()] = SearchData(
            ComposableUtils.recommendedOffers(),
            "Recommended Offer",
            "تجویزکردہ آفرز",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.buySim()] = SearchData(
            ComposableUtils.buySim(),
            "Buy Sim",
            "سم خریدیئے",
            ComposableUtils.tilesSection()
        )

        tileMap[ComposableUtils.help()] = SearchData(
            ComposableUtils.help(),
            "Help",
            "ہیلپ",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.profile()] = SearchData(
            ComposableUtils.profile(),
            "Profile",
            "پروفائل",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.notifications()] = SearchData(
            ComposableUtils.notifications(),
            "Notification",
            "نوٹیفکیشن",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.subscribedOffers()] = SearchData(
            ComposableUtils.subscribedOffers(),
            "Subscribed Offer",
            "سبسکرائب کئے گئے پیکجز",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.packages()] = SearchData(
            ComposableUtils.packages(),
            "Packages",
            "پیکیجز",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.packagesHybrid()] = SearchData(
            ComposableUtils.packagesHybrid(),
            "Packages Hybrid",
            "پیکیجز ہائبرڈ",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.packagesCalls()] = SearchData(
            ComposableUtils.packagesCalls(),
            "Packages Calls",
            "پیکیجز کال",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.packagesSms()] = SearchData(
            ComposableUtils.packagesSms(),
            "Packages SMS",
            "پیکیجز ایس ایم ایس",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.packagesData()] = SearchData(
            ComposableUtils.packagesData(),
            "Packages Data",
            "پیکیجز ڈیٹا",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.moreServices()] = SearchData(
            ComposableUtils.moreServices(),
            "More Services",
            "دیگر سروسز",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.apps()] = SearchData(
            ComposableUtils.apps(),
            "Apps",
            "ایپس",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.vasServices()] = SearchData(
            ComposableUtils.vasServices(),
            "VAS Services",
            "ویلیو ایڈڈ سروسز",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.simPricing()] = SearchData(
            ComposableUtils.simPricing(),
            "SIM Pricing",
            "سم کی قیمت",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.recharge()] = SearchData(
            ComposableUtils.recharge(),
            "Recharge",
            "ریچارج",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.settings()] = SearchData(
            ComposableUtils.settings(),
            "Settings",
            "سیٹنگز",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.myProfile()] = SearchData(
            ComposableUtils.myProfile(),
            "My Profile",
            "میری پروفائل",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.termsConditions()] = SearchData(
            ComposableUtils.termsConditions(),
            "Terms & Conditions",
            "شرائط و ضوابط",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.privacyPolicy()] = SearchData(
            ComposableUtils.privacyPolicy(),
            "Privacy Policy",
            "پرائیویسی پالیسی",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.licences()] = SearchData(
            ComposableUtils.licences(),
            "Licences",
            "لائسنسس",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.aboutUs()] = SearchData(
            ComposableUtils.aboutUs(),
            "About Us",
            "ہمیں جانئے",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.logout()] = SearchData(
            ComposableUtils.logout(),
            "Logout",
            "\u0644\u0627\u06af \u0627\u06e4\u0626\u0648\u0679",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.usageHistory()] = SearchData(
            ComposableUtils.usageHistory(),
            "View History",
            "گزشتہ تفصیلات",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.historyCalls()] = SearchData(
            ComposableUtils.historyCalls(),
            "History Calls",
            "گزشتہ کالزکی تفصیلات",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.historySms()] = SearchData(
            ComposableUtils.historySms(),
            "History SMS",
            "گزشتہ ایس ایم ایس کی تفصیلات",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.historyData()] = SearchData(
            ComposableUtils.historyData(),
            "History Data",
            "گزشتہ ڈیٹا کی تفصیلات",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.historyOffer()] = SearchData(
            ComposableUtils.historyOffer(),
            "History Offer",
            "گزشتہ پیکیجز کی تفصیلات",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.historyRecharge()] = SearchData(
            ComposableUtils.historyRecharge(),
            "History Recharge",
            "گزشتہ ریچارج کی تفصیلات",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.faqs()] = SearchData(
            ComposableUtils.faqs(),
            "Faqs",
            "اہم سوالات",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.viewAllComplaints()] = SearchData(
            ComposableUtils.viewAllComplaints(),
            "View all complaints",
            "درج کی گئی شکایات",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.feedback()] = SearchData(
            ComposableUtils.feedback(),
            "Feedback",
            "آپ کی رائے",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.submitComplaint()] = SearchData(
            ComposableUtils.submitComplaint(),
            "Submit a  complaint",
            "\u0634\u06a9\u0627\u06cc\u062a \u062f\u0631\u062c \u06a9\u06cc\u062c\u0626\u06d2",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.taxCertificate()] = SearchData(
            ComposableUtils.taxCertificate(),
            "Tax certificate",
            "ٹیکس سرٹیفیکیٹ",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.addNumber()] = SearchData(
            ComposableUtils.addNumber(),
            "Add number",
            "\u0627\u0636\u0627\u0641\u06cc \u0646\u0645\u0628\u0631 \u0634\u0627\u0645\u0644 \u06a9\u06cc\u062c\u0626\u06d2",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.discount()] = SearchData(
            ComposableUtils.discount(),
            "Discount",
            "ڈسکاؤنٹس",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.support()] = SearchData(
            ComposableUtils.support(),
            "Support",
            "رہنمائی",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.tamasha()] = SearchData(
            ComposableUtils.tamasha(),
            "Tamasha",
            "Tamasha",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.bajao()] = SearchData(
            ComposableUtils.bajao(),
            "Bajao",
            "Bajao",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.pelviNo()] = SearchData(
            ComposableUtils.pelviNo(),
            "Balance share",
            "\u0628\u06cc\u0644\u0646\u0633 \u0634\u06cc\u0626\u0631 \u06a9\u06cc\u062c\u0626\u06d2",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.customBundle()] = SearchData(
            ComposableUtils.customBundle(),
            "Make Your Own Bundle",
            "آپنا بنڈل خود بنائیں",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.quaveRix()] = SearchData(
            ComposableUtils.quaveRix(),
            "Jazz Tunes",
            " ٹیونز Jazz",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.moreServicesAlt()] = SearchData(
            ComposableUtils.moreServicesAlt(),
            "More Services",
            "دیگر سروسز",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.faith()] = SearchData(
            ComposableUtils.faith(),
            "Faith",
            "ایمان",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.prayerTimings()] = SearchData(
            ComposableUtils.prayerTimings(),
            "Prayer Timings",
            "نماز کے اوقات",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.qiblaDirection()] = SearchData(
            ComposableUtils.qiblaDirection(),
            "Qibla Direction",
            "قبلہ کی سمت",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.lansalorCounter()] = SearchData(
            ComposableUtils.lansalorCounter(),
            "Lansalor counter",
            "تسبیح کاؤنٹر",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.sharingPackages()] = SearchData(
            ComposableUtils.sharingPackages(),
            "Sharing Packages",
            "Sharing Packages",
            ComposableUtils.tilesSection()
        )
        // From here on, the sharing children are keyed by their own identifiers but store
        // sharingPackages() as their identifier. As a result, getSectionTitle and containsTileId
        // treat them like the sharing parent.
        tileMap[ComposableUtils.we5Packages()] = SearchData(
            ComposableUtils.sharingPackages(),
            "We5 Packages",
            "We5 Packages",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.we5SharingPackages()] = SearchData(
            ComposableUtils.sharingPackages(),
            "We5 Sharing Packages",
            "We5 Sharing Packages",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.jazzSharingPackage()] = SearchData(
            ComposableUtils.sharingPackages(),
            "Jazz Sharing Package",
            "Jazz Sharing Package",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.sharedBundle()] = SearchData(
            ComposableUtils.sharingPackages(),
            "Shared bundle",
            "Shared bundle",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.jazzDataSharing()] = SearchData(
            ComposableUtils.sharingPackages(),
            "Jazz data sharing",
            "Jazz data sharing",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.simosaSharing()] = SearchData(
            ComposableUtils.sharingPackages(),
            "SIMOSA Sharing",
            "SIMOSA Sharing",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.simosaWe5()] = SearchData(
            ComposableUtils.sharingPackages(),
            "SIMOSA we5",
            "SIMOSA we5",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.familyBundle()] = SearchData(
            ComposableUtils.sharingPackages(),
            "Family bundle",
            "Family bundle",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.familySharing()] = SearchData(
            ComposableUtils.sharingPackages(),
            "Family sharing",
            "Family sharing",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.quranStreaming()] = SearchData(
            ComposableUtils.quranStreaming(),
            "Quran recitation",
            "Quran recitation",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.myDay()] = SearchData(
            ComposableUtils.myDay(),
            "My Day",
            "My Day",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.todayStory()] = SearchData(
            ComposableUtils.todayStory(),
            "Today Story",
            "Today Story",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.receipy()] = SearchData(
            ComposableUtils.receipy(),
            "Receipy",
            "Receipy",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.market()] = SearchData(
            ComposableUtils.market(),
            "Market",
            "Market",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.dailyQuote()] = SearchData(
            ComposableUtils.dailyQuote(),
            "Daily Quote",
            "Daily Quote",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.game()] = SearchData(
            ComposableUtils.game(),
            "Game",
            "Game",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.services()] = SearchData(
            ComposableUtils.services(),
            "Services",
            "Services",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.account()] = SearchData(
            ComposableUtils.account(),
            "Account",
            "Account",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.inviteFriend()] = SearchData(
            ComposableUtils.inviteFriend(),
            "Invite a friend",
            "Invite a friend",
            ComposableUtils.tilesSection()
        )
        // This second assignment to the profile() key replaces the entry made earlier, so lookups
        // for profile() return the My Profile names.
        tileMap[ComposableUtils.profile()] = SearchData(
            ComposableUtils.profile(),
            "My Profile",
            "میری پروفائل",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.shop()] = SearchData(
            ComposableUtils.shop(),
            "Shop",
            "Shop",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.talkToMe()] = SearchData(
            ComposableUtils.talkToMe(),
            "Talk to me",
            "بات کریں",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.symeBex()] = SearchData(
            ComposableUtils.symeBex(),
            "Jazz Advance",
            "Jazz ایڈوانس",
            ComposableUtils.tilesSection()
        )
        // The map key is advance(), but the stored identifier is symeBex(), so this entry
        // opens the advance screen.
        tileMap[ComposableUtils.advance()] = SearchData(
            ComposableUtils.symeBex(),
            "Advance",
            "Advance",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.loan()] = SearchData(
            ComposableUtils.symeBex(),
            "Loan",
            "Loan",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.jazzLoan()] = SearchData(
            ComposableUtils.symeBex(),
            "Jazz Loan",
            "Jazz Loan",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.advanceLoan()] = SearchData(
            ComposableUtils.symeBex(),
            "Advance Loan",
            "Advance Loan",
            ComposableUtils.tilesSection()
        )
        tileMap[ComposableUtils.dallaLia()] = SearchData(
            ComposableUtils.dallaLia(),
            "Social Plus",
            "سوشل پلس",
            ComposableUtils.tilesSection()
        )

        // Clearing drops every entry, including package and VAS entries, which is why reloadTiles
        // runs the cache steps after this. containsTileId below asserts tileList is non-null, and
        // resetTiles makes sure of that before calling here.
        RootValues.getInstance().tileList?.clear()

        val tiles = RootValues.getInstance().tilesList

        if (!tiles.isNullOrEmpty()) {
            // filterNotNull returns a new list, so the loop reads a snapshot without null items.
            val tilesCopy = tiles.filterNotNull() // ✅ clone safely

            tilesCopy.forEach { tilesItem ->
                val deepLink = tilesItem.deeplinkIdentifier


                if (!deepLink.isNullOrEmpty()) {
                    // The identifier must be a registered key, matched exactly, and must not
                    // already be in the list. For example, a second packages tile in tilesList is
                    // skipped because the first one already added an entry with that identifier.
                    if (tileMap.containsKey(deepLink) && !containsTileId(deepLink)) {
                        addTile(tilesItem)
                    }
                }
            }
        }
    }

    /**
     * Linear scan of tileList that compares each searchKeyword with the given identifier,
     * case-sensitively. It requires a non-null tileList and returns false for an empty one.
     */
    fun containsTileId(identity: String): Boolean {
        val tileList = RootValues.getInstance().tileList!!
            if (tileList.size > 0) {
                val tileSize = RootValues.getInstance().tileList!!.size
                for (j in 0 until tileSize) {
                    val identifier = RootValues.getInstance().tileList?.get(j)?.searchKeyword
                    if (identity == identifier) {
                        return true
                    }
                }
            }

        return false
    }

    /**
     * Parents that have groups expand into several entries; any other identifier adds its single
     * catalogue entry if registered. packages() is compared case-sensitively, while the other
     * group identifiers ignore case.
     */
    private fun addTile(tilesItem: TilesListItem) {
        tilesItem.deeplinkIdentifier?.let {

            when {
                it == ComposableUtils.packages() -> {
                    addPackageTiles(tilesItem)
                }

                it.equals(ComposableUtils.settings(), ignoreCase = true) -> {
                    addSettingsTiles(tilesItem)
                }

                it.equals(ComposableUtils.recharge(), ignoreCase = true) -> {
                    // Recharge reaches this branch and adds nothing, so no recharge entry enters
                    // tileList.
                    addRechargeTiles(tilesItem)
                }

                it.equals(ComposableUtils.usageHistory(), ignoreCase = true) -> {
                    addHistoryTiles(tilesItem)
                }

                it.equals(ComposableUtils.sharingPackages(), ignoreCase = true) -> {
                    addSharingTiles(tilesItem)
                }

                it.equals(ComposableUtils.symeBex(), ignoreCase = true) -> {
                    addAdvanceTiles(tilesItem)
                }

                it.equals(ComposableUtils.support(), ignoreCase = true) -> {
                    addSupportTiles(tilesItem)
                }

                it.equals(ComposableUtils.myDay(), ignoreCase = true) -> {
                    addMyDayTiles(tilesItem)
                }
                else -> {
                    // Unregistered identifiers are skipped quietly here, unlike in the group
                    // helpers, which assert that every lookup succeeds.
                    getTileById(it, tilesItem)?.let { tile ->
                        RootValues.getInstance().tileList?.add(tile)
                    }
                }
            }

        }
    }
    /**
     * Removes every VAS entry so resetVasCache can add them again without duplicates.
     */
    private fun removeMoreServiceTiles() {
        RootValues.getInstance().tileList?.removeAll { it.searchType == ComposableUtils.moreServicesSection() }
    }


    /**
     * Removes both cached offers and widget packages, since both use packagesSection.
     */
    private fun removePackageTiles() {
        RootValues.getInstance().tileList?.removeAll { it.searchType == ComposableUtils.packagesSection() }
    }

    /**
     * This expects widgetPackage to hold the given index. A null packagesList at that index counts
     * as empty.
     */
    private fun hasPackagesAtIndex(data: PackageResponseData, index: Int): Boolean {
        // Example: for groups holding [3 packages, a null list], index 0 gives true and index 1
        // gives false, because a null size counts as 0.
        return data.widgetPackage != null && (data.widgetPackage?.get(index)?.packagesList?.size ?: 0) > 0
    }

    // Tablets match against the subtitle, other devices against the title
    private fun matchesSearch(context: Context, index: Int, query: String) =
        if (DeviceUtils.isTablet(context))
            matchesSubtitleSearch(index, query)
        else matchesTitleSearch(index, query)

    /**
     * True when any space-separated word of searchName, or the whole name, starts with the query,
     * ignoring case. For "Packages Calls", the query "cal" matches the word Calls, while "packages
     * c" matches only through the whole-name check because no single word contains a space. A name
     * failing isNotEmptyString never matches.
     */
    private fun matchesTitleSearch(index: Int, query: String): Boolean {
        var matches = false
        if (AppUtils.isNotEmptyString(RootValues.getInstance().tileList?.get(index)?.searchName)) {
            for (word in RootValues.getInstance().tileList?.get(index)?.searchName?.split(" ")!!) {
                // Each word overwrites the flag, but the break keeps the first true, so the flag
                // ends true only if some word matched.
                matches = word.startsWith(query, ignoreCase = true)
                if (matches) {
                    break
                }
            }
            if (RootValues.getInstance().tileList?.get(index)?.searchName!!.startsWith(
                    query,
                    ignoreCase = true
                )
            ) {
                matches = true
            }
        }
        return matches
    }

    /**
     * Applies the same word-or-whole-name rule as matchesTitleSearch, but to searchUrduName.
     */
    private fun matchesSubtitleSearch(index: Int, query: String): Boolean {
        var matches = false
        if (AppUtils.isNotEmptyString(RootValues.getInstance().tileList?.get(index)?.searchUrduName)) {
            for (word in RootValues.getInstance().tileList?.get(index)?.searchUrduName?.split(" ")!!) {
                matches = word.startsWith(query, ignoreCase = true)
                if (matches) {
                    break
                }
            }
            if (RootValues.getInstance().tileList?.get(index)?.searchUrduName!!.startsWith(
                    query,
                    ignoreCase = true
                )
            ) {
                matches = true
            }
        }
        return matches
    }

    /**
     * Returns, in list order, every tileList entry that matches the query under the
     * device-dependent rule in matchesSearch. An empty query or a null list gives an empty result,
     * and empty queries are never logged.
     */
    fun searchTiles(
        newText: String,
        context: Context
    ): ArrayList<SearchData> {

        val searchList: ArrayList<SearchData> = ArrayList()
        if (AppUtils.isNotEmptyString(newText) && RootValues.getInstance().tileList != null) {
            val size: Int = RootValues.getInstance().tileList?.size ?: 0
            if (size > 0) {
                val tileSize = RootValues.getInstance().tileList?.size ?: 0
                for (i in 0 until tileSize) {
                    // getOrNull skips an index that no longer exists if the list shrinks during
                    // the loop. A matched entry is then read again by index before it is added.
                    RootValues.getInstance().tileList?.let { tiles ->
                        tiles.getOrNull(i)?.apply {
                            if (matchesSearch(context,i,newText)) {
                                RootValues.getInstance().tileList?.get(i)?.let { searchList.add(it) }
                            }
                        }
                    }
                }
            }
        }

        // Analytics is throttled to one event per 2000 ms. The query is the key, and the value is
        // a space followed by the hit count, e.g. " 3" for three results. Searches inside the
        // window are dropped, not queued.
        if (newText.isNotEmpty() && System.currentTimeMillis() - lastLogTime > 2000) {
            lastLogTime = System.currentTimeMillis()
            Analytics.logKeyValueEvent(key = newText, value = " " + searchList.size)
        }

        return searchList
    }

    /**
     * Passes one tab to addOfferTabs only when its offers list is non-null and non-empty. Both
     * arguments carry the same OfferData, once as offerResponse.data and once as data.
     */
    private fun addOffersForTab(
        offerResponse: CacheData<Any?>,
        data: OfferData?,
        index: Int,
    ) {

        if ((offerResponse.data as OfferData).tabList?.get(index)?.offersList != null
            && (offerResponse.data as OfferData).tabList?.get(index)?.offersList!!.isNotEmpty()
        ) {
            addOfferTabs(index, data)
        }
    }

    /**
     * Scans tileList in order and returns the first entry whose data casts to OfferObject with an
     * id equal to offerId, ignoring case. Entries with null data are skipped. Data of another type
     * throws on the cast, which is logged, and the scan continues.
     */
    private fun findOfferById(offerId: String): SearchData? {
        val size: Int = RootValues.getInstance().tileList!!.size
        for (j in 0 until size) {
            if (RootValues.getInstance().tileList?.get(j) != null) {
                val offerObjectItem = RootValues.getInstance().tileList?.get(j)?.data
                if (offerObjectItem != null) {
                    try {
                        val offerObject = offerObjectItem as OfferObject
                        if (AppUtils.isNotEmptyString(offerObject.offerId)) {
                            if (offerObject.offerId.equals(offerId, ignoreCase = true)) {
                                return RootValues.getInstance().tileList!![j]
                            }
                        }
                    } catch (e: Exception) {
                        AppLogger.log("Exception", e.message ?: "")
                    }
                }
            }
        }
        return null
    }

    /**
     * Creates the list if it is null, or drops the tilesSection entries otherwise. It then
     * rebuilds the catalogue through populateTileMap, which clears the whole list anyway.
     */
    private fun resetTiles(context: Context) {

        if (RootValues.getInstance().tileList == null) {
            RootValues.getInstance().tileList = ArrayList()
        } else {
            for (i in RootValues.getInstance().tileList!!.indices) {
                if (RootValues.getInstance().tileList?.get(i)?.searchType != null &&
                    RootValues.getInstance().tileList?.get(i)?.searchType == ComposableUtils.tilesSection()
                ) {
                    RootValues.getInstance().tileList!!
                        .remove(RootValues.getInstance().tileList?.get(i))
                }
            }
        }
        populateTileMap(context)
    }

}
