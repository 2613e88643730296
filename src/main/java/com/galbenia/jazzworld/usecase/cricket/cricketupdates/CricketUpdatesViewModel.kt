/*
 * Requests a page of cricket fixtures when given a valid activity, raising the bindable loading
 * flag first if asked. The request is built from two configuration values and three fixed string
 * arguments. It is handed to CricketFixtureAPI along with a FixtureCallback bound to this view
 * model, so results return through that callback and not through this method.
 */
package com.galbenia.jazzworld.usecase.cricket.cricketupdates

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.request.FixtureRequest
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse
import com.galbenia.jazzworld.config.AppConfig
import com.galbenia.jazzworld.utils.NetworkUtils
import com.galbenia.jazzworld.network.genericapis.CricketFixtureAPI

class CricketUpdatesViewModel(application:Application) : AndroidViewModel(application) {

    val isLoading=ObservableField<Boolean>()

    val fixtures = MutableLiveData<List<FixtureResponse>>()

    private val errorText = MutableLiveData<String>()

    private val errorValue=ObservableField<Int>()

    fun loadFixtures(activity: Activity, showLoader: Boolean)
    {
        // If the activity fails the validity check, nothing happens: no loader is shown, no
        // request is made and no error is reported.
        if (NetworkUtils.isValidActivity(activity))
        {


            // When showLoader is false the flag is left as it was, so a background refresh does
            // not turn the loading indicator on.
            if (showLoader)
                isLoading.set(true)


            val fixtureType=AppConfig.getValue("fixturetype")

            val mainSeries=AppConfig.getValue("Mainseries")

            // The three trailing literals are passed by position to FixtureRequest, so their order
            // must match its constructor.
            val fixtureRequest=FixtureRequest(fixtureType,mainSeries,"3","0","10")

            CricketFixtureAPI.requestFixtureApi(activity,fixtureRequest,FixtureCallback(this))
        }
    }


}
