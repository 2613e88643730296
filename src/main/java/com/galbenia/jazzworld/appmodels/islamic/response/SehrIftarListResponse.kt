/*
 * Holds an optional, null-by-default list of SehrAftarModel timings.
 */
package com.galbenia.jazzworld.appmodels.islamic.response

import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel

data class SehrIftarListResponse(val sehriftarTimings: List<SehrAftarModel>? = null)
