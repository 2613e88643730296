/*
 * Pairs a count, kept as a string, with a list of Vas entries.
 */
package com.galbenia.jazzworld.appmodels.internationalroaming.response.roaming_status

import com.galbenia.jazzworld.data.appmodels.vasoffervisibilitymodel.vasstatus.Vas

data class DataIR(
    var count: String,
    var vasList: List<Vas>
)
