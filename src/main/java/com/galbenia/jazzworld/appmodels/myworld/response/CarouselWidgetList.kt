/*
 * Models one carousel widget item as a mutable data class. Nearly every field is a nullable string
 * defaulting to null, so any value left unset stays null. The last fields carry audio playback
 * state (playing flag, resume time, seek positions and playing id), and these default to false,
 * zero, null or an empty string instead.
 */
package com.galbenia.jazzworld.appmodels.myworld.response

/**
 * Every property has a default, so a no-argument constructor call is valid. Numeric-looking values
 * such as sortOrder stay strings, so callers must parse them and handle null or non-numeric text.
 */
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
    var quranStreamingPlayingId: String = ""
)
