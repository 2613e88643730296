package app.myaccount

import com.galbenia.jazzworld.data.appmodels.myaccount.simdetails.SimDetailData

/**
 * The dialog composes only while showDialog is true; simDetailData may be null.
 */
data class SyleRoUiData(
    val showDialog: Boolean,
    val simDetailData: SimDetailData?
)
