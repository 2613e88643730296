package livescore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard.response.ShortScoreCardResponse
import com.galbenia.jazzworld.usecase.cricket.livescorecards.fragments.liveparentfragment.LiveParentFragmentViewModel
import com.galbenia.jazzworld.utils.AppStateHolder

/**
 * The live tab of the live score card screen: the match's short score card (both teams' scores,
 * the batsmen at the crease, the bowler and the match's status line). The screen's refresh button
 * reloads it.
 */
class LiveScoreFragment : Fragment(), AppStateHolder.MatchCallback {

    companion object {
        private const val MATCH_ID = "live.score.match.id"

        fun newInstance(matchId: Int): LiveScoreFragment {
            val fragment = LiveScoreFragment()
            fragment.arguments = Bundle().apply { putInt(MATCH_ID, matchId) }
            return fragment
        }
    }

    private var viewModel: LiveParentFragmentViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_live_score, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[LiveParentFragmentViewModel::class.java]
        viewModel?.shortScoreCard?.observe(viewLifecycleOwner) { show(view, it) }
        AppStateHolder.getInstance().setMatchCallback(this)
        refresh()
    }

    override fun refresh() {
        val activity = activity ?: return
        viewModel?.loadShortScoreCard(activity, arguments?.getInt(MATCH_ID) ?: -11)
    }

    override fun onDestroyView() {
        if (AppStateHolder.getInstance().getMatchCallback() === this) AppStateHolder.getInstance().setMatchCallback(null)
        super.onDestroyView()
    }

    private fun show(view: View, card: ShortScoreCardResponse) {
        val match = card.sm
        view.findViewById<TextView>(R.id.live_score_title)!!.text = match?.mt.orEmpty()
        view.findViewById<TextView>(R.id.live_score_team_one)!!.text = listOfNotNull(match?.t1t, match?.t1s).joinToString("  ")
        view.findViewById<TextView>(R.id.live_score_team_two)!!.text = listOfNotNull(match?.t2t, match?.t2s).joinToString("  ")
        view.findViewById<TextView>(R.id.live_score_batsmen)!!.text =
            listOf(card.b1n to card.b1r, card.b2n to card.b2r).filter { it.first != null }
                .joinToString("   ") { "${it.first} ${it.second ?: "0"}" }
        view.findViewById<TextView>(R.id.live_score_bowler)!!.text =
            card.bw1n?.let { "$it ${card.bw1w ?: "0"}-${card.bw1r ?: "0"} (${card.bw1o ?: "0"})" }.orEmpty()
        view.findViewById<TextView>(R.id.live_score_status)!!.text = card.cs ?: match?.rs.orEmpty()
    }
}
