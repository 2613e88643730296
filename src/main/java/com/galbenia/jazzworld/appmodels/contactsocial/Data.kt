/*
 * Holds social links, addresses and a location string, all nullable except otherNetwork.
 */
package com.galbenia.jazzworld.appmodels.contactsocial

data class Data(
    val facebook: String? = "",
    val instagram: String? = "",
    val twitter: String? = "",
    val linkedIn: String? = "",
    val jazzNetwork: String? = "",
    val otherNetwork: List<String>,
    val addressEn: String? = "",
    val addressUr: String? = "",
    val jazzIsbLocation: String? = ""
)
