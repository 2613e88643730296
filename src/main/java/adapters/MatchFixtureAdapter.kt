package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.FixtureResponse
import com.galbenia.jazzworld.appmodels.cricketmodel.fixtures.response.MatchFixtureModel

/**
 * The match schedule: one row a date, with its one or two matches, each shown as its number on the
 * list, "team vs team" and the match title.
 */
class MatchFixtureAdapter(private val context: Context, list: List<MatchFixtureModel>) :
    RecyclerView.Adapter<MatchFixtureAdapter.MatchViewHolder>() {

    private val rows = ArrayList(list)

    class MatchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById<TextView>(R.id.match_schedule_date)!!
        val one: TextView = view.findViewById<TextView>(R.id.match_schedule_one)!!
        val two: TextView = view.findViewById<TextView>(R.id.match_schedule_two)!!
    }

    fun updateList(list: ArrayList<MatchFixtureModel>) {
        rows.clear()
        rows.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatchViewHolder =
        MatchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_match_schedule, parent, false))

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(holder: MatchViewHolder, position: Int) {
        val row = rows[position]
        holder.date.text = row.matchDate.orEmpty()
        holder.one.text = describe(row.matchesOne)
        holder.two.text = describe(row.matchesTwo)
        holder.two.visibility = if (row.matchesTwo == null) View.GONE else View.VISIBLE
    }

    private fun describe(match: FixtureResponse?): String {
        if (match == null) return ""
        return "${match.matchNumberOnList}. ${match.t1t} ${context.getString(R.string.lbl_cricket_vs)} ${match.t2t}" +
            (match.mt?.let { "  $it" } ?: "")
    }
}
