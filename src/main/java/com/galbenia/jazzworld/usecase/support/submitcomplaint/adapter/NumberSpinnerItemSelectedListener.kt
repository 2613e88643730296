/*
 * Reacts to a choice in a number-picker row's spinner. It clears the free-text number field and
 * records the chosen index and option text on the form item. When the option matches the
 * use_another_number_title string, it shows the field, attaches a CustomNumberTextWatcher and
 * schedules a SpinnerSelectionRefreshRunnable. Both of these read the row through this listener's
 * setup.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.adapter

import android.os.Handler
import android.view.View
import android.widget.AdapterView

import com.galbenia.jazzworld.R

import utils.FormInputHelper

class NumberSpinnerItemSelectedListener internal constructor(
    internal val setup: NumberSpinnerSetupAction) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Clearing the text runs any watcher already on the field, which empties the stored value
        // before the new choice is written.
        setup.holder.phoneNumberComplaint?.setText("")

        setup.formItem.currentValueSpinnerInt = position
        if (setup.formItem.currentValueSpinnerInt != null && setup.formItem.currentValueSpinnerInt!! > -1) {
            setup.holder.spinnerNumberDetail?.setSelection(setup.formItem.currentValueSpinnerInt!!)
        }

        if (FormInputHelper.hasValue(setup.formItem.options?.get(position).toString())) {
            setup.formItem.currentValueSpinnerValue = setup.formItem.options?.get(position).toString()
        }

        // On a match, the option text stored just above is replaced by an empty string until a
        // valid number is typed.
        if (FormInputHelper.hasValue(setup.formItem.options?.get(position).toString())
            && setup.formItem.options?.get(position).toString() == setup.holder.adapter.context!!.getString(R.string.use_another_number_title)
        ) {
            setup.formItem.currentValueSpinnerValue = ""

            setup.holder.phoneNumberComplaintwrapper?.visibility = View.VISIBLE
            // The adapter's listener is notified 50 ms later on this thread's looper rather than
            // during this callback.
            Handler().postDelayed(SpinnerSelectionRefreshRunnable(this), 50L)

            // A new watcher is added each time this option is chosen; the earlier one, kept on the
            // holder so a rebound row finds it too, is removed from the field first.
            setup.holder.numberTextWatcher?.let { setup.holder.phoneNumberComplaint?.removeTextChangedListener(it) }
            val watcher = CustomNumberTextWatcher(this)
            setup.holder.numberTextWatcher = watcher
            setup.holder.phoneNumberComplaint?.addTextChangedListener(watcher)

        } else {
            // Any other option hides the field; the text was already cleared above, and any
            // earlier watcher stays attached.
            setup.holder.phoneNumberComplaintwrapper?.visibility = View.GONE
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

}
