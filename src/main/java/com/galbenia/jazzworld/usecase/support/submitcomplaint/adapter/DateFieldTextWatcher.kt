/*
 * Copies the trimmed text of a date field into the form item's currentValueDate on each change.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter

import android.text.Editable
import android.text.TextWatcher

import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem

import utils.FormInputHelper

class DateFieldTextWatcher internal constructor(private val item: FormDetailsItem?) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Blank text stores an empty string rather than null, and a null item makes every call do
     * nothing.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (FormInputHelper.hasValue(s?.trim()?.toString())) {
            item?.currentValueDate = s?.trim()?.toString()
        }else{
            item?.currentValueDate = ""
        }
    }

}
