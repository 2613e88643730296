/*
 * Mutable holder for a delay kept as text and a nullable integer flag.
 */
package com.galbenia.jazzworld.appmodels.inapptutorials

data class HEAndJazzRedConfig (
    var delayTimeForHE: String? = null,
    var showRedX: Int? = null
)
