package previousmatches

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse
import com.galbenia.jazzworld.usecase.cricket.livescorecards.fragments.previousmatch.PreviousMatchViewModel
import com.galbenia.jazzworld.utils.AppStateHolder

/**
 * The previous matches tab of the live score card screen: the schedule's finished matches (state
 * 2), each as its teams with their scores and the result. The screen's refresh button reloads it.
 */
class PreviousMatchesFragment : Fragment(), AppStateHolder.ScoreCallback {

    private var viewModel: PreviousMatchViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_previous_matches, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[PreviousMatchViewModel::class.java]
        viewModel?.fixtures?.observe(viewLifecycleOwner) { show(view, it) }
        AppStateHolder.getInstance().setScoreCallback(this)
        viewModel?.loadSchedule()
    }

    override fun reload() {
        val activity = activity ?: return
        viewModel?.refresh(activity)
    }

    override fun onDestroyView() {
        if (AppStateHolder.getInstance().getScoreCallback() === this) AppStateHolder.getInstance().setScoreCallback(null)
        super.onDestroyView()
    }

    private fun show(view: View, fixtures: List<FixtureResponse>) {
        val list = view.findViewById<LinearLayout>(R.id.previous_matches_list)!!
        list.removeAllViews()
        for (match in fixtures.filter { it.ms == 2 }) {
            val line = TextView(requireContext())
            line.setTextColor(requireContext().getColor(R.color.colorBlack))
            line.text = "${match.t1t} ${match.t1s.orEmpty()} ${getString(R.string.lbl_cricket_vs)} ${match.t2t} ${match.t2s.orEmpty()}" +
                (match.rs?.let { "\n$it" } ?: "")
            list.addView(line)
        }
    }
}
