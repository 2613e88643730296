package app.myaccount

import com.galbenia.jazzworld.data.appmodels.myaccount.simdetails.SimDetailData

/**
 * Defaults give a hidden dialog with no SIM details.
 */
data class SyleRoUiData(val showDialog: Boolean = false, val simDetailData: SimDetailData? = null)
