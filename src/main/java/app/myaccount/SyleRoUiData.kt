package app.myaccount

import com.galbenia.jazzworld.data.model.simdetails.SimDetailData

/**
 * Defaults give a hidden dialog with no SIM details.
 * The dialog composes only while showDialog is true; simDetailData may be null.
 */
data class SyleRoUiData(val showDialog: Boolean = false, val simDetailData: SimDetailData? = null)
