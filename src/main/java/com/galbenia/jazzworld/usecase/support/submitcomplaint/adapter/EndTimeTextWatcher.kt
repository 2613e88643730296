/*
 * Keeps the form item's currentValueTimeEnd in step with an end-time field, storing the trimmed
 * text as it changes.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter

import android.text.Editable
import android.text.TextWatcher

import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem

import utils.FormInputHelper

class EndTimeTextWatcher internal constructor(private val item: FormDetailsItem?): TextWatcher {

    /**
     * Only non-blank text is stored; clearing the field removes the previous end time.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The other date and text watchers store an empty string for blank input, but this one
        // stores null.
        if (FormInputHelper.hasValue(s?.trim()?.toString())) {
            item?.currentValueTimeEnd = s?.trim()?.toString()
        } else {
            item?.currentValueTimeEnd = null
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

}
