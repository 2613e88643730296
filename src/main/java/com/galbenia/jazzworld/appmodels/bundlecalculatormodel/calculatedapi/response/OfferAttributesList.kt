/*
 * Describes one offer attribute entry with discount and product fields, type, value, unit,
 * consumption and a period range, all nullable strings.
 */
package com.galbenia.jazzworld.appmodels.bundlecalculatormodel.calculatedapi.response

data class OfferAttributesList(

    val discountName: String? = "",

    val type: String? = "",

    val value: String? = "",

    val unit: String? = "",

    val discountId: String? = "",

    val consumption: String? = "",

    val productId: String? = "",

    val productName: String? = "",

    val periodStartDate: String? = "",

    val periodEndDate: String? = ""
)
