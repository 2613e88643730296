package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse
import listeners.CricketClickListener

/**
 * The matches on the cricket updates screen: the match title, both teams with their scores, and
 * the result or start time; a tap opens the match's details through the listener.
 */
class FixtureAdapter(
    private val context: Context,
    private val fixtures: List<FixtureResponse>,
    private val listener: CricketClickListener
) : RecyclerView.Adapter<FixtureAdapter.FixtureViewHolder>() {

    class FixtureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.cricket_match_title)!!
        val teamOne: TextView = view.findViewById<TextView>(R.id.cricket_team_one)!!
        val teamTwo: TextView = view.findViewById<TextView>(R.id.cricket_team_two)!!
        val status: TextView = view.findViewById<TextView>(R.id.cricket_match_status)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FixtureViewHolder =
        FixtureViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cricket_updates, parent, false))

    override fun getItemCount(): Int = fixtures.size

    override fun onBindViewHolder(holder: FixtureViewHolder, position: Int) {
        val fixture = fixtures[position]
        holder.title.text = fixture.mt.orEmpty()
        holder.teamOne.text = listOfNotNull(fixture.t1t, fixture.t1s).joinToString("  ")
        holder.teamTwo.text = listOfNotNull(fixture.t2t, fixture.t2s).joinToString("  ")
        holder.status.text = (if (fixture.ms == 1) context.getString(R.string.live) + "  " else "") + (fixture.rs ?: fixture.md.orEmpty())
        holder.itemView.setOnClickListener { listener.onDetailsClick(fixture) }
    }
}
