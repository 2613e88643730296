/*
 * Models one selectable answer option read by Gson, with a mutable flag for selection state.
 */
package com.galbenia.jazzworld.appmodels.bundlecalculatormodel.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson leaves absent
 * strings as empty.
 */
data class Answer(
    @SerializedName("label")
    val label: String? = "",
    @SerializedName("value")
    val value: String? = "",
    @SerializedName("sortorder")
    val sortorder: String? = "",
    var isChecked : Boolean? = false
)
