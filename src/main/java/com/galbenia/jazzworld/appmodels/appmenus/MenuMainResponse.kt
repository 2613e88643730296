/*
 * Wraps a Data payload with msg, resultCode and execTime strings, extending BaseObservable so data
 * binding can observe it.
 */
package com.galbenia.jazzworld.appmodels.appmenus

import androidx.databinding.BaseObservable

data class MenuMainResponse(
    val msg: String,
    val resultCode: String,
    val execTime: String,
    val data: Data): BaseObservable()
