package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.cricketmodel.pointtable.PointTableModel

/**
 * The points table: one block a group, its header line then one line a team (name, played, won,
 * lost, no result, points, net run rate) in the order given; showGroupName puts the group's id above it.
 */
class PointsTableAdapter(
    private val context: Context,
    private val groups: List<PointTableModel>,
    private val showGroupName: Boolean
) : RecyclerView.Adapter<PointsTableAdapter.GroupViewHolder>() {

    class GroupViewHolder(val rows: LinearLayout) : RecyclerView.ViewHolder(rows)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder =
        GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_points_table_adapter, parent, false) as LinearLayout)

    override fun getItemCount(): Int = groups.size

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val group = groups[position]
        holder.rows.removeAllViews()
        if (showGroupName && group.pointsTableListID != null) addLine(holder.rows, group.pointsTableListID!!)
        addLine(holder.rows, context.getString(R.string.points_table_header))
        group.pointsTableList?.filterNotNull()?.forEach { team ->
            addLine(holder.rows, "${team.tn}  ${team.p ?: 0}  ${team.w ?: 0}  ${team.l ?: 0}  ${team.nr ?: 0}  ${team.po ?: 0}  ${team.nrr ?: 0.0}")
        }
    }

    private fun addLine(rows: LinearLayout, text: String) {
        val line = TextView(context)
        line.text = text
        line.setTextColor(context.getColor(R.color.colorBlack))
        rows.addView(line)
    }
}
