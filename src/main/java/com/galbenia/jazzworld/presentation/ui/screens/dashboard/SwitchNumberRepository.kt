package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import com.galbenia.jazzworld.appmodels.switchnumber.request.SwitchNumberRequest
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.switch_number.OnSwitchNumberListener
import com.galbenia.jazzworld.data.network.genericapis.switch_number.SwitchNumberRemoteDataSource
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import javax.inject.Inject

/** Switches the signed-in account to another of its linked numbers. */
class SwitchNumberRepository @Inject constructor(private val remoteDataSource: SwitchNumberRemoteDataSource) {

    /** Asks the server to switch to number, one of the account's linked numbers; the answer goes to apiListener. */
    fun requestSwitchNumber(number: String?, apiListener: OnSwitchNumberListener) {
        val item = DataManager.getInstance().getUserData()?.linkedAccounts?.firstOrNull { it?.msisdn == number }
            ?: DataItem(msisdn = number)
        remoteDataSource.requestSwitchNumberApi(SwitchNumberRequest(switchNumber = number), item, apiListener)
    }
}
