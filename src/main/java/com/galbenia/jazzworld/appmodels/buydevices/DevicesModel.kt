/*
 * Holds a device's name, rating, image and price as optional strings.
 */
package com.galbenia.jazzworld.appmodels.buydevices

data class DevicesModel(
        val name: String? = null,
        val rating: String? = null,
        val image: String? = null,
        val price: String? = null
)
