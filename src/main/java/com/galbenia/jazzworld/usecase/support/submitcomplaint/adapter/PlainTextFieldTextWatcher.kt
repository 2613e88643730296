/*
 * Mirrors a plain text field's trimmed contents into the form item's currentValueText on every
 * change.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter

import android.text.Editable
import android.text.TextWatcher

import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem

import utils.FormInputHelper

class PlainTextFieldTextWatcher internal constructor(private val item: FormDetailsItem?) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Surrounding spaces are dropped, so "  hi " stores "hi" and all-space text stores an empty
     * string; a null item ignores edits.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (FormInputHelper.hasValue(s?.trim()?.toString())) {
            item?.currentValueText = s?.trim()?.toString()
        }else{
            item?.currentValueText = ""
        }
    }

}
