package com.galbenia.jazzworld.data.appmodels.shop.omno_bundle

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/** Purchase of an other-network bundle paid from a wallet. */
@Serializable
class OmnoPackageRequest(
    var apiVersion: String? = null,
    var validityWeeks: String? = null,
    var validityMonths: String? = null,
    var validityHours: String? = null,
    var validityDays: String? = null,
    var amount: String? = null,
    var subtotal: String? = null,
    var offerNameJacash: String? = null,
    var bundleID: String? = null,
    var bundleName: String? = null,
    var mobileNumber: String? = null,
    var typeOfPayment: String? = null,
    var platform: String? = null,
    var cryptkey: String? = null,
    var jazzCashNumber: String? = null,
    var operatorCode: String? = null,
    var accountNumber: String? = null,
    var networkType: String? = null,
    var partnerName: String? = null,
    var onBehalfOf: String? = null,
    var routingNumber: String? = null,
    var channel: String? = null,
    var partnerPin: String? = null,
    var deviceInfo: String? = null,
    var requestSource: String? = null
) : AbstractBaseRequest()
