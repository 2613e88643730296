package adapters

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.CustomDays
import com.galbenia.jazzworld.usecase.dailyreward.DailyRewardActivity
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import com.galbenia.jazzworld.utils.AppPreferences

/**
 * The daily reward calendar: one row per week (CustomDays), one tile per day showing its number,
 * its reward and its state (claimed, today, to come). Tapping today's tile hands the day to the
 * screen's reward listener (AppPreferences.rewardSubscriptionListener), which claims it.
 */
class DailyRewardAdapter(private val context: Context, private val rows: ArrayList<CustomDays>) :
    RecyclerView.Adapter<DailyRewardAdapter.RowHolder>() {

    private var claimDialMessage: String = ""

    fun setClaimDialMessage(message: String) {
        claimDialMessage = message
    }

    class RowHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return RowHolder(row)
    }

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.row.removeAllViews()
        rows[position].daysList?.forEach { day -> holder.row.addView(dayTile(day)) }
    }

    private fun dayTile(day: DaysListItem): TextView {
        val tile = TextView(context)
        tile.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        tile.gravity = Gravity.CENTER
        val reward = listOfNotNull(day.jazz_prepaid_davalue, day.jazz_prepaid_daunit).joinToString(" ")
        val state = when (day.dayState) {
            DailyRewardActivity.dayStateClaimed -> "✓"
            DailyRewardActivity.dayStateCurrent -> claimDialMessage
            else -> ""
        }
        tile.text = listOf("Day ${day.day ?: ""}", reward, state).filter { it.isNotEmpty() }.joinToString("\n")
        if (day.dayState == DailyRewardActivity.dayStateCurrent) {
            tile.setOnClickListener { AppPreferences.getInstance().rewardSubscriptionListener?.onRewardSelected(day) }
        }
        return tile
    }
}
