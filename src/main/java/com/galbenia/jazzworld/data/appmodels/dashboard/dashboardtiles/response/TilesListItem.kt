package com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * One tile of the app's menus and bottom bar. The server sends the menu tiles (name, icons, where a
 * tap leads: web page, deep link with its parameters, dialer code or SMS, zero-rating and disclaimer
 * texts, the login level a tile needs, ...). The bottom-bar tiles are built in the app with bundled
 * drawables (icon, selectedImageTiles); those are the static tiles. Flags the server sends as text
 * ("1"/"0") stay text.
 */
@Parcelize
data class TilesListItem(
    var id: String? = null,
    var key: String? = null,
    var url: String? = null,
    var type: String? = null,
    var jazzBrandInfoTitle: String? = null,
    var folderId: String? = null,
    var titleValues: String? = null,
    var eid: String? = null,
    var isMain: String? = null,
    var minVersionAndroid: String? = null,
    var maxVersionAndroid: String? = null,
    var title: String? = null,
    var linkUrl: String? = null,
    var tabId: String? = null,
    var authentication: String? = null,
    var actionBarLabelEN: String? = null,
    var actionBarLabel: String? = null,
    var welcomeTitle: String? = null,
    var isAuthenticated: String? = null,
    var pinned: String? = null,
    var tabVisibility: Boolean = true,
    var icon: Int = 0,
    var selectedImageTiles: Int = 0,
    var tileName: String? = null,
    var name: String? = null,
    var description: String? = null,
    var tileIcon: String? = null,
    var sideMenuIcon: String? = null,
    var mainImage: String? = null,
    var identifier: String? = null,
    var toggleIdentifier: String? = null,
    var showingOption: String? = null,
    var sortOrder: String? = null,
    var redirectionType: String? = null,
    var redirectType: String? = null,
    var target: String? = null,
    var webUrl: String? = null,
    var eventURL: String? = null,
    var deeplinkUrl: String? = null,
    var deeplinkIdentifier: String? = null,
    var byobDeeplinkIdentifier: String? = null,
    var deeplinkParams: String? = null,
    var dialerCode: String? = null,
    var smsRecepeint: String? = null,
    var smsBody: String? = null,
    var loa: String? = null,
    var isZeroRated: String? = null,
    var zeroRatedPageTitle: String? = null,
    var zeroRatedPageDescription: String? = null,
    var isDisclaimerShow: String? = null,
    var disclaimerTitle: String? = null,
    var disclaimerDescription: String? = null,
    var disclaimerPositiveButton: String? = null,
    var disclaimerNegativeButton: String? = null,
    var isNew: String? = null,
    var notificationCount: String? = null,
    var partnerId: String? = null,
    var gameOpenFromMenu: Int? = null,
    var featureDescription: String? = null,
    var featureDescriptionTextColor: String? = null,
    var widgetId: String? = null,
    var widgetType: String? = null,
    var widgetTypeFormated: String? = null,
    var cardTitle: String? = null,
    var price: String? = null,
    var totalTime: String? = null,
    var sourceScreen: String? = null,
    var isLogout: Boolean = false,
    var isEventAdded: Boolean = false,
    @set:JvmName("assignRewardClaimed")
    var isRewardClaimed: String? = null,
    /** What a tap hands to the screen it opens (an offer, ...). */
    var payload: @RawValue Any? = null,
    /** Set on the copy the main view model publishes when the tile's disclaimer must be shown first. */
    var isShowDisclaimerDialog: Boolean = false,
    /** On the matches tile of the legacy dashboard: "1" while matches are live, else "0". */
    var matchLive: String? = null,
    /** In the side menu: a group's entries, an entry's "new" icon and the colour of its name. */
    var childMenu: List<TilesListItem>? = null,
    var sideMenuWhatsNewIcon: String? = null,
    var tileNameTextColor: String? = null
) : Parcelable {

    /** A tile built in the app, its values in the order the app's tile lists give them (as AppBottomNav names them). */
    constructor(
        identifier: String?, url: String?, type: String?, jazzBrandInfoTitle: String?, folderId: String?,
        titleValues: String?, eid: String?, isMain: String?, minVersionAndroid: String?, tileName: String?,
        maxVersionAndroid: String?, linkUrl: String?, tabId: String?, authentication: String?,
        actionBarLabelEN: String?, welcomeTitle: String?, isAuthenticated: String?, pinned: String?,
        tabVisibility: Boolean, icon: Int, actionBarLabel: String? = null, key: String? = null,
        selectedImageTiles: Int = 0
    ) : this(
        identifier = identifier, url = url, type = type, jazzBrandInfoTitle = jazzBrandInfoTitle, folderId = folderId,
        titleValues = titleValues, eid = eid, isMain = isMain, minVersionAndroid = minVersionAndroid, tileName = tileName,
        maxVersionAndroid = maxVersionAndroid, linkUrl = linkUrl, tabId = tabId, authentication = authentication,
        actionBarLabelEN = actionBarLabelEN, welcomeTitle = welcomeTitle, isAuthenticated = isAuthenticated, pinned = pinned,
        tabVisibility = tabVisibility, icon = icon, actionBarLabel = actionBarLabel, key = key,
        selectedImageTiles = selectedImageTiles, payload = null
    )

    /** The bundled drawable of a bottom-bar tile (0: none). */
    val iconDrawable: Int get() = icon

    /** The bundled drawable of a bottom-bar tile while it is selected (0: none). */
    val iconSelectedDrawable: Int get() = selectedImageTiles

    /** A tile built in the app with a bundled drawable rather than one sent by the server. */
    fun isStatic(): Boolean = icon != 0

    /** Marks whether the reward behind this menu tile has been claimed ("1") or not ("0"). */
    fun setRewardClaimed(claimed: String?) {
        isRewardClaimed = claimed
    }
}
