package adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.bundlecalculatormodel.response.BundleCalculatorList

/** The bundle calculator's steps above its pages: one a question, its name dark once the step is visited. */
class BundleTabsAdapter(private val activity: Activity, private val steps: List<BundleCalculatorList>) :
    RecyclerView.Adapter<BundleTabsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.bundle_tab_title)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_bundle_tab, parent, false))

    override fun getItemCount(): Int = steps.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val step = steps[position]
        holder.title.text = step.name
        holder.title.setTextColor(ContextCompat.getColor(activity,
            if (step.isVisited == true) R.color.colorBlack else R.color.colorLightGrey))
    }
}
