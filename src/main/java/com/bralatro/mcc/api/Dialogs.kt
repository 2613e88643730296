/*
 * Builds and shows AppCompat alert dialogs on an Activity, with either a numeric input field or a
 * message, plus buttons taken from DialogButtons. Each function makes its own AlertDialog.Builder,
 * sets the title, the content and the positive, negative and neutral buttons in turn, and then
 * shows the dialog. Nothing is kept between calls. @JvmOverloads gives Java callers overloads that
 * leave out defaulted parameters.
 */
@file:JvmName("Dialogs")

package com.bralatro.mcc.api

import android.app.Activity
import android.content.res.Configuration
import android.text.InputType
import android.widget.EditText
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.JvmOverloads

/**
 * Displays an AlertDialog with a numerical EditText. The button listeners read the typed number
 * from the dialog they get: its EditText has the id android.R.id.edit.
 */
@Keep
@JvmOverloads
fun Activity.showDialogWithNumericalEditText(
    dialogTitle: String?,
    dialogHint: String? = "",
    dialogButtons: DialogButtons
) {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(dialogTitle)

    val edittext = EditText(this)
    // The fixed id lets a button listener find this field through the dialog it receives, because
    // the function returns no reference to it.
    edittext.id = android.R.id.edit

    edittext.inputType = InputType.TYPE_CLASS_NUMBER
    edittext.setRawInputType(Configuration.KEYBOARD_12KEY)
    edittext.hint = dialogHint
    builder.setView(edittext)

    builder.setPositiveButton(
        dialogButtons.positiveButtonText,
        dialogButtons.positiveButtonAction
    )
    builder.setNegativeButton(
        dialogButtons.negativeButtonText,
        dialogButtons.negativeButtonAction
    )
    builder.setNeutralButton(
        dialogButtons.neutralButtonText,
        dialogButtons.neutralButtonAction
    )

    // Builder.show() creates the dialog and displays it in one call.
    builder.show()
}

/**
 * Displays an AlertDialog with no EditText.
 */
@Keep
@JvmOverloads
fun Activity.showDialogWithText(
    dialogTitle: String?,
    dialogText: String?,
    dialogButtons: DialogButtons? = null
) {

    val builder = AlertDialog.Builder(this)

    builder.setMessage(dialogText)
    builder.setTitle(dialogTitle)

    if(dialogButtons == null) {
        // With no DialogButtons, the dialog gets a single OK button. Its listener does nothing, so
        // the click only closes the dialog through AlertDialog's usual button handling.
        builder.setPositiveButton("OK", NoOpClickListener)
    } else {
        builder.setPositiveButton(
            dialogButtons.positiveButtonText,
            dialogButtons.positiveButtonAction
        )
        builder.setNegativeButton(
            dialogButtons.negativeButtonText,
            dialogButtons.negativeButtonAction
        )
        builder.setNeutralButton(
            dialogButtons.neutralButtonText,
            dialogButtons.neutralButtonAction
        )
    }
    builder.create().show()
}
