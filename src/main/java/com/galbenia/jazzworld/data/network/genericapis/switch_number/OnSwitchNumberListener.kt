/*
 * Declares the callbacks that deliver a switch-number result or a failure message.
 */
package com.galbenia.jazzworld.data.network.genericapis.switch_number

import com.galbenia.jazzworld.appmodels.switchnumber.request.response.SwitchNumberResponse

interface OnSwitchNumberListener {
    fun onSwitchNumberSuccess(result: SwitchNumberResponse)
    fun onSwitchNumberFailure(erroCodeString: String)
}
