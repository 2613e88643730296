/*
 * Pairs country and network codes as nullable strings, with its own string form.
 */
package com.bralatro.mcc.api.tools

data class BralatroMobileCountryNetworkCodeString(val mcc: String?, val mnc: String?) {
    override fun toString(): String {
        return "BralatroMobileCountryNetworkCodeString(mcc=" + mcc + mnc + ")";
    }
}
