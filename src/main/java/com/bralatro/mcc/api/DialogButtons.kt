/*
 * Holds the text and click listener for each of an AlertDialog's three buttons, passed as one
 * value to the Dialogs helpers.
 */
package com.bralatro.mcc.api

import android.content.DialogInterface
import androidx.annotation.Keep

@Keep
data class DialogButtons(
    val positiveButtonText: String? = "",
    val positiveButtonAction: DialogInterface.OnClickListener? = null,
    val negativeButtonText: String? = "",
    val negativeButtonAction: DialogInterface.OnClickListener? = null,
    val neutralButtonText: String? = "",
    val neutralButtonAction: DialogInterface.OnClickListener? = null
)
