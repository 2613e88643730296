/*
 * Groups nullable string lists for data, SMS and minutes, plus validity.
 */
package com.galbenia.jazzworld.appmodels.byob

/**
 * Only validity has a default, so the four lists must be passed.
 */
data class ByobNewOfferModel (
        var data: MutableList<String>?,
        var sms: MutableList<String>?,
        var validity: String? =null,
        var onNetMin: MutableList<String>?,
        var offNetMin: MutableList<String>?
)
