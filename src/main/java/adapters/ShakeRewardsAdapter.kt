package adapters

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.appmodels.shakeandwin.ShakeRewards
import listeners.AwardCallback

/** Shake & Win's rewards: each shows what it gives, marked once the shake has opened it; a tap tells the callback. */
class ShakeRewardsAdapter(
    private val context: Context,
    private val rewards: ArrayList<ShakeRewards?>,
    private val callback: AwardCallback
) : RecyclerView.Adapter<ShakeRewardsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(context)
        text.gravity = Gravity.CENTER
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(text)
    }

    override fun getItemCount(): Int = rewards.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val reward = rewards[position] ?: return
        val text = listOfNotNull(reward.davalue, reward.daunit).joinToString(" ").ifEmpty { reward.resource ?: "" }
        holder.text.text = if (reward.is_opened == true) "✓ $text" else text
        holder.text.setOnClickListener { callback.onAwardClick(reward) }
    }
}
