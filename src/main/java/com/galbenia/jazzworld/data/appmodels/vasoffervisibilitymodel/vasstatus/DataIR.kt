/*
 * Pairs a count string with a list of Vas entries.
 */
package com.galbenia.jazzworld.data.appmodels.vasoffervisibilitymodel.vasstatus

data class DataIR(
    var count: String,
   var vasList: List<Vas>
)
