/*
 * Parses the trimmed text of a numeric field with FormInputHelper.parseInt on each change and
 * stores the result in the form item's currentValueInt.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter

import android.text.Editable
import android.text.TextWatcher

import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem

import utils.FormInputHelper

class IntValueTextWatcher internal constructor(private val item: FormDetailsItem?) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Blank text sets null, not zero, so an emptied field reads as no value; what non-numeric
        // text yields depends on parseInt.
        if (FormInputHelper.hasValue(s?.trim()?.toString())) {
            item?.currentValueInt = FormInputHelper.parseInt(s?.trim()?.toString())
        }else{
            item?.currentValueInt = null
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

}
