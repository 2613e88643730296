/*
 * Groups nullable parent, children, packages, slots, child consumption and usage details with
 * product, expiry and view text.
 */
package com.galbenia.jazzworld.data.appmodels.zalsavel

import com.galbenia.jazzworld.usecase.dashboard.models.response.Consumption
import com.galbenia.jazzworld.usecase.dashboard.models.response.UsageDetails

/**
 * Every property defaults to null, so an instance can be built with no arguments and any field may
 * be absent.
 */
data class ZalsaVelResponse(
    val children: Children? = null,
    val packages: Packages? = null,
    val parent: String? = null,
    val viewStatus: String? = null,
    val viewStausTitle: String? = null,
    val productCode: String? = null,
    val productName: String? = null,
    val expiryBundle: String? = null,
    val subscribeAt: String? = null,
    val slots: Slots? = null,
    val child_consumptions:Consumption?=null,
    val usageDetail: List<UsageDetails>? = null
)
