/*
 * Serializable wrapper whose list, and each entry in it, may be null.
 */
package com.galbenia.jazzworld.data.appmodels.islamic.response

import kotlinx.serialization.Serializable

@Serializable
data class DataList(
    var data:List<Data?>? = null,
)
