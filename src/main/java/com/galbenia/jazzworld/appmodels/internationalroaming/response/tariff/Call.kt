/*
 * Holds call rate strings for incoming, international and outgoing cases, each paired with its
 * label; every field may be null.
 */
package com.galbenia.jazzworld.appmodels.internationalroaming.response.tariff

data class Call(
    val incomming: String?,
    val incommingLable: String?,
    val internationalROW: String?,
    val internationalROWLabel: String?,
    val outgoingCallBackPak: String?,
    val outgoingCallBackPakLabel: String?,
    val outgoingLocal: String?,
    val outgoingLocalLabel: String?
)
