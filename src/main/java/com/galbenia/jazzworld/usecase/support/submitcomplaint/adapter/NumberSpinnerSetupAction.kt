/*
 * Binds a number-picker row. As a no-argument function, it fills the spinner with the form item's
 * options, restores or defaults the selection, and installs a NumberSpinnerItemSelectedListener
 * holding this action. Later callbacks therefore reach the same holder and form item.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter

import android.app.Activity

import com.galbenia.jazzworld.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem

import adapters.OptionSpinnerAdapter

import utils.FormInputHelper

internal class NumberSpinnerSetupAction(
    internal val holder: ComplaintLovsAdapter.AddNumberPickerViewHolder,
    internal val formItem: FormDetailsItem) : () -> Unit {

    override fun invoke() {
        // Spinner setting
        if (formItem.options!=null && formItem.options!!.size>0) {
            // The cast throws if the adapter's context is not an Activity.
            val adapter = OptionSpinnerAdapter(holder.adapter.context as Activity, formItem.options!!, true)
            holder.spinnerNumberDetail?.adapter = adapter
            val savedPosition = formItem.currentValueSpinnerInt
            if (savedPosition != null && savedPosition in 0 until formItem.options!!.size) {
                // A rebound row gets back the option chosen earlier.
                holder.spinnerNumberDetail?.setSelection(savedPosition)
            } else if (FormInputHelper.hasValue(formItem.options?.get(0).toString())){
                formItem.currentValueSpinnerValue = formItem.options?.get(0).toString()
            }

            holder.spinnerNumberDetail?.onItemSelectedListener = NumberSpinnerItemSelectedListener(this)
        }
    }

}
