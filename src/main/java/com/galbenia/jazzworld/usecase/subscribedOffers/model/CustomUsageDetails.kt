/*
 * Mutable record of one usage entry, with quantities such as total, remaining and thresholdLimit
 * kept as nullable strings, so callers must parse them.
 */
package com.galbenia.jazzworld.usecase.subscribedOffers.model

/**
 * The JVM field behind selectedColor is marked transient, so serializers that honour that modifier
 * skip it. Generated equals and hashCode still include it and isSelected, so changing the
 * selection makes otherwise equal entries unequal.
 */
data class CustomUsageDetails(
    var title: String? = null,
    var total: String? = null,
    var serviceCode: String? = null,
    var DAId: String? = null,
    var serviceGroup: String? = null,
    var subType: String? = null,
    var unit: String? = null,
    var remaining: String? = null,
    var thresholdLimit: String? = null,
    var type: String? = null,
    var isSelected: Boolean? = false,
    var isFreeBalanceScenario: Boolean? = false,
    var colourType: String? = null,
    @Transient var selectedColor: androidx.compose.ui.graphics.Color? = null,
    var icon: Int = 0,
    var validity: String? = null,
    var isDailyReward: Boolean = false

)
