/*
 * Describes one Vas entry; isRoamingToggleOn treats toogle as on only when it is exactly "1", so
 * null or any other value gives false.
 */
package com.galbenia.jazzworld.data.appmodels.vasoffervisibilitymodel.vasstatus

data class Vas(  var productCode: String? = null,
  var subTitle: String? = null,
   var title: String? = null,
   var toogle: String? = null) {

    fun isRoamingToggleOn(): Boolean {
        return toogle == "1"
    }
}
