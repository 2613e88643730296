/*
 * Holds one offer attribute from an offers response as a kotlinx serializable data class, mostly
 * nullable strings covering discount, product, period, limit and voice, SMS and data details.
 * Callers must parse quantities and dates themselves.
 */
package com.galbenia.jazzworld.data.appmodels.offers.response

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.Serializable
import app.ui.theme.ColorPalette

/**
 * Every property has a default, so decoding succeeds when keys are missing. Compose Color is not
 * serializable by itself, so progressColor needs ColorAsLongSerializer.
 */
@Serializable
data class OfferAttribute (
    var discountName: String? = null,
    var type: String? = null,
    var value: String? = null,
    var unit: String? = null,
    var discountID: String? = null,
    var consumption: String? = null,
    var productId: String? = null,
    var productName: String? = null,
    var periodStartDate: String? = null,
    var periodEndDate: String? = null,
    var thresholdLimit: String? = null,
    var dataId: String? = null,
    var unitTypeId: String? = null,
    var description: String? = null,
    var smsID: String? = null,
    var smsUnitTypeID: String? = null,
    var voiceOffNetID: String? = null,
    var voiceOffNetUnitID: String? = null,
    var voiceOnNetID: String? = null,
    var voiceOnNetUnitID: String? = null,
    var voiceOffNetName: String? = null,
    var voiceOffNetQuantity: String? = null,
    var voiceOffNetUnit: String? = null,
    var voiceOnNetName: String? = null,
    var voiceOnNetQuantity: String? = null,
    var voiceOnNetUnit: String? = null,
    var bundleMembers: String? = null,
    var isUnLimited: Boolean? = false,
    @Serializable(with = ColorAsLongSerializer::class)
    var progressColor: Color?=ColorPalette.defaultProgressColor()
)
