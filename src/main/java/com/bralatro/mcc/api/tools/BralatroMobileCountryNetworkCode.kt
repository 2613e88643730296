/*
 * Pairs a mobile country code and a network code as integers, with its own string form.
 */
package com.bralatro.mcc.api.tools

data class BralatroMobileCountryNetworkCode(val mcc: Int, val mnc: Int) {
    override fun toString(): String {
        return "BralatroMobileCountryNetworkCode(mcc=" + mcc + mnc + ")";
    }
}
