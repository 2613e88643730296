/*
 * Holds one mutable, nullable list of strings, null rather than empty by default.
 */
package com.galbenia.jazzworld.appmodels.pelvino

data class SaveRecieverMsisdnModel(
    var recieverMsisdn: List<String>? = null
)
