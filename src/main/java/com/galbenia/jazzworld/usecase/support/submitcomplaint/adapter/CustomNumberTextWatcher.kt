/*
 * Validates the number typed into a number-picker row's free-text field and mirrors it into the
 * form item's currentValueSpinnerValue. It reaches the adapter, holder and form item only through
 * the listener's setup, so it acts on the row whose listener created it.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.galbenia.jazzworld.R

import utils.FormInputHelper

class CustomNumberTextWatcher internal constructor(
    private val listener: NumberSpinnerItemSelectedListener) : TextWatcher {

    /**
     * Runs on every edit; the trimmed text is checked first with hasValue and then with
     * isValidNumber before anything is stored.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val adp = listener.setup.holder.adapter
        if (FormInputHelper.hasValue(s?.trim()?.toString())){
            if (!FormInputHelper.isValidNumber(s?.trim().toString())) {
                // An invalid number marks the row and shows the error, and the stored value is
                // cleared.
                listener.setup.holder.phoneNumberline?.background = ContextCompat.getDrawable(adp.context!!, R.color.colorPrimary)
                listener.setup.holder.warningswrapper?.visibility = View.VISIBLE
                listener.setup.formItem.currentValueSpinnerValue = ""

                // Only the invalid case notifies the adapter's listener from here; a valid number
                // is stored without a callback.
                adp.listener?.onAction()
            } else {
                if (s?.isEmpty() == true) {
                    listener.setup.holder.phoneNumberline?.background = ContextCompat.getDrawable(adp.context!!, R.color.colorLightGrey)
                } else {

                    listener.setup.holder.phoneNumberline?.background = ContextCompat.getDrawable(adp.context!!, R.color.colorLightGrey)
                }

                listener.setup.holder.warningswrapper?.visibility = View.GONE

                listener.setup.formItem.currentValueSpinnerValue = s?.trim()?.toString()
            }

            // The length cap is set on every non-blank edit, replacing the field's filter array;
            // blank text leaves the earlier filters in place.
            listener.setup.holder.phoneNumberComplaint?.filters = arrayOf(InputFilter.LengthFilter(FormInputHelper.getNumberMaxLength()))
        } else {
            // Blank input clears the value and hides the warning but leaves the line's background
            // as the last edit set it.
            listener.setup.formItem.currentValueSpinnerValue = ""
            listener.setup.holder.warningswrapper?.visibility = View.GONE
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

}
