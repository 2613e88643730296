/*
 * Models one tab record from an e-commerce response, keeping every value, even sort order and
 * active flag, as a nullable string.
 */
package com.galbenia.jazzworld.data.appmodels.ecommerce.response

import kotlinx.serialization.Serializable

/**
 * The null defaults let decoding succeed when a key is absent from the input.
 */
@Serializable
data class TabsList(

    var identifier: String? = null,

    var titleGradient: String? = null,

    var sortOrder: String? = null,

    var icon: String? = null,

    var id: String? = null,

    var type: String? = null,

    var isActive: String? = null,

    var title: String? = null,

    var titleUrdu: String? = null,

    var storeId: String? = null,

    var deeplinkParams: String? = null,

    var version: String? = null,

    var backgroundGradient: String? = null

)
