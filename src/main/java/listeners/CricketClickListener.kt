package listeners

import android.view.View
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse

/** The cricket updates screen's clicks: a match's details, the match schedule and the points table. */
interface CricketClickListener {
    fun onDetailsClick(fixtureResponse: FixtureResponse)
    fun onMatchScheduleClick(view: View)
    fun onPointsTableClick(view: View)
}
