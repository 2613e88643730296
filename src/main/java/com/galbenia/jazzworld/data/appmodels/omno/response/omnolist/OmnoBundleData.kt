package com.galbenia.jazzworld.data.appmodels.omno.response.omnolist

/**
 * One other-network bundle of the Omno list (Telenor, Zong or Ufone): its names, price, allowances,
 * validity, card gradient ("#RRGGBB,#RRGGBB"), sort order and the texts of its subscribe popup.
 * Every field is nullable with a null default, as the list response may leave any of them out.
 */
data class OmnoBundleData(
    val name: String? = null,
    val name_ur: String? = null,
    val cost: Int? = null,
    val dataGBs: Int? = null,
    val dataMBs: Int? = null,
    val onNetMins: Int? = null,
    val offNetMins: Int? = null,
    val allNetSMS: Int? = null,
    val validity: Validity? = null,
    val gradient: String? = null,
    val sortOrder: String? = null,
    val popupTagLine: String? = null,
    val genericPopupScreenProperties: GenericPopupScreenProperties? = null
)
