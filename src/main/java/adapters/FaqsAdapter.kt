package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.data.appmodels.faq.response.DataItem
import faqsui.FaqCategoryClickListener

/** The FAQ categories, one row each by name; a tap hands the category to the listener. */
class FaqsAdapter(
    private val list: List<DataItem>,
    private val context: Context,
    private val listener: FaqCategoryClickListener
) : RecyclerView.Adapter<FaqsAdapter.CategoryHolder>() {

    class CategoryHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        val name = TextView(parent.context)
        name.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        name.setPadding(32, 32, 32, 32)
        return CategoryHolder(name)
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val item = list[position]
        holder.name.text = item.category_name
        holder.name.setOnClickListener { listener.onFaqCategoryClick(item) }
    }

    override fun getItemCount(): Int = list.size
}
