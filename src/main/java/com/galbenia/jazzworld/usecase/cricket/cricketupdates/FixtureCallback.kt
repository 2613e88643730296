package com.galbenia.jazzworld.usecase.cricket.cricketupdates

import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse
import com.galbenia.jazzworld.network.genericapis.CricketFixtureAPI
import com.galbenia.jazzworld.utils.AppStateHolder

/**
 * The fixture request's answer for the cricket updates screen: the fixtures go to the view model's
 * list (and the app's state, which the screen checks before a silent refresh); either way the
 * loader stops.
 */
class FixtureCallback(private val viewModel: CricketUpdatesViewModel) : CricketFixtureAPI.OnFixtureListener {

    override fun onFixtureSuccess(fixtureResponseResult: List<FixtureResponse>) {
        viewModel.isLoading.set(false)
        AppStateHolder.getInstance().setFixtureResponseList(fixtureResponseResult)
        viewModel.fixtures.value = fixtureResponseResult
    }

    override fun onFixtureFailure(errorCodeString: String) {
        viewModel.isLoading.set(false)
    }
}
