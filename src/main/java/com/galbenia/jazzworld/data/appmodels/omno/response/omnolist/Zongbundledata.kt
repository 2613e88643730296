/*
 * Holds one bundle record as a Kotlin data class and gives the same shape a second name through a
 * typealias. Every field is nullable and defaults to null, so an instance can be built from any
 * subset of values.
 */
package com.galbenia.jazzworld.data.appmodels.omno.response.omnolist

/**
 * Nothing here derives one value from another: cost, tax, discountedAmount, discountedPercentage
 * and amountAfterDiscount are stored separately, as are dataGBs and dataMBs. The tag lists may be
 * null and may also hold null entries. iconPath, pointsConsumer and region are typed Any?, so
 * readers must check the type before use. The generated equals, hashCode and copy cover every
 * field.
 */
data class Zongbundledata(
    val __v: Int? = null,
    val _id: String? = null,
    val active: Boolean? = null,
    val allNetSMS: Int? = null,
    val amountAfterDiscount: Int? = null,
    val android_img: String? = null,
    val bundleID: Int? = null,
    val bundleOrder: Int? = null,
    val bundle_tags: List<String?>? = null,
    val bundle_tags_ur: List<String?>? = null,
    val cashback: Boolean? = null,
    val consumer: Boolean? = null,
    val cost: Int? = null,
    val dataGBs: Int? = null,
    val dataMBs: Int? = null,
    val description: String? = null,
    val discounted: Boolean? = null,
    val discountedAmount: Int? = null,
    val discountedPercentage: Int? = null,
    val exclusive: Boolean? = null,
    val iconPath: Any? = null,
    val index: Int? = null,
    val ios_img: String? = null,
    val lastModifiedDateTime: String? = null,
    val lastUpdateTime: String? = null,
    val latest: Boolean? = null,
    val name: String? = null,
    val name_ur: String? = null,
    val offNetMins: Int? = null,
    val offerIDDAID: String? = null,
    val onNetMins: Int? = null,
    val operatorCode: String? = null,
    val operatorName: String? = null,
    val operatorName_ur: String? = null,
    val points: Int? = null,
    val pointsConsumer: Any? = null,
    val popular: Boolean? = null,
    val postFreeBundle: Boolean? = null,
    val redeemable: Boolean? = null,
    val region: Any? = null,
    val serviceCode: String? = null,
    val serviceGroup: String? = null,
    val subcategoryID: String? = null,
    val tags: List<String?>? = null,
    val tags_ur: List<String?>? = null,
    val tax: Int? = null,
    val transactionCode: String? = null,
    val validity: Validity? = null,
    val sortOrder: String? = null,
    val gradient: String? = null
)

/** One bundle of another network's catalogue; the three operators' lists share this shape. */
typealias OmnoBundleData = Zongbundledata
