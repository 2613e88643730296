/*
 * On each edit, writes the trimmed text of a date input into the form item's currentValueDate.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter

import android.text.Editable
import android.text.TextWatcher

import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem

import utils.FormInputHelper

class DateTextWatcher internal constructor(private val item: FormDetailsItem?) : TextWatcher {

    /**
     * An emptied field stores "" rather than null; with a null item the safe calls skip the write.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (FormInputHelper.hasValue(s?.trim()?.toString())) {
            item?.currentValueDate = s?.trim()?.toString()
        }else{
            item?.currentValueDate = ""
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

}
