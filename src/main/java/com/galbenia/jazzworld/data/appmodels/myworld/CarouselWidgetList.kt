/*
 * Describes one carousel item as a kotlinx.serialization data class. Every property has a default,
 * so a payload may leave out any key: missing ones become null, false, 0, 0f or an empty string.
 * Most values, including counts, flags and colors such as sortOrder, isActive, isDefault and
 * price_color, are kept as nullable strings, so callers must parse and null-check them. Most
 * properties are var and can be changed after decoding.
 */
package com.galbenia.jazzworld.data.appmodels.myworld

import kotlinx.serialization.Serializable

@Serializable
data class CarouselWidgetList(
    var id: String? = null,
    var widgetId: String? = null,
    var mainImage: String? = null,
    var title: String? = null,
    var description: String? = null,
    var smallImage: String? = null,
    var sortOrder: String? = null,
    var storeId: String? = null,
    var isDefault: String? = null,
    var carosualItemFor: String? = null,
    var magentoSegmentIds: String? = null,
    var csvSegmentIds: String? = null,
    var childNetworkType: String? = null,
    var childCustomerType: String? = null,
    var childPackage: String? = null,
    var isActive: String? = null,
    var redirectionType: String? = null,
    var deeplinkIdentifier: String? = null,
    var redirectionUrl: String? = null,
    var isZeroRated: String? = null,
    var zeroRatedPageTitle: String? = null,
    var zeroRatedPageDescription: String? = null,
    var dialorCode: String? = null,
    var deeplinkUrl: String? = null,
    var deeplink_params: String? = null,
    var appVersion: String? = null,
    var subDescription: String? = null,
    var forDate: String? = null,
    var uploadFileUrl: String? = null,
    var streamingFile: String? = null,
    var pageTitleCarousal: String? = null,
    var webUrl: String? = null,
    var pageDescription: String? = null,
    var priotity: String? = null,
    val arabicText: String? = null,
    val enTranslation: String? = null,
    val urTranslation: String? = null,
    val backgroundGradient: String? = null,
    var for_date_cat: String? = null,
    var isEventAdded: Boolean = false,

    var buttonBackgroundColor: String? = null,
    var buttonTextColor: String? = null,
    var buttonText: String? = null,

    var totalTime: String? = null,
    var isCurrentAudioPlaying: Boolean = false,
    var timeToResumeFrom: Int = 0,
    var quranStreamingSeekPosition: Long? = null,
    var quranStreamingSeekDuration: Long? = null,
    var quranStreamingSeekCurrent: Long? = null,
    var quranStreamingPlayingId: String = "",

    var endTime: String? = null,
    var startTime: String? = null,
    var dialerCode: String? = null,

    var creationTime: String? = null,
    var updateTime: String? = null,
    var partnerId: String? = "",
    var deeplinkParams: String? = null,

    val strike_price: String? = null,
    val strike_price_color: String? = null,
    var strike_price_strike: String? = null,

    val title_color: String? = null,
    val price_title_color: String? = null,

    val price_title: String? = null,
    val price_strike: String? = null,
    val price_color: String? = null,

    val price: String? = null,
    val description_color: String? = null,
    var widgetDegree: Float? = 0f,

    )
