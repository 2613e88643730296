/*
 * Wraps a nullable list of server models, which defaults to null when no list is given.
 */
package com.galbenia.jazzworld.appmodels.islamic.response

import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel

data class LansalorListResponse(
    val lansalorList: List<LansalorServerModel>? = null
)
