/*
 * Stores the trimmed text of a text input in the form item's currentValueText as the user types.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter

import android.text.Editable
import android.text.TextWatcher

import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem

import utils.FormInputHelper

class TextValueTextWatcher internal constructor(private val item: FormDetailsItem?) : TextWatcher{

    /**
     * Blank input becomes an empty string, never null, and nothing is written when the item is
     * null.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (FormInputHelper.hasValue(s?.trim()?.toString())) {
            item?.currentValueText = s?.trim()?.toString()
        }else{
            item?.currentValueText = ""
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

}
