package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.data.model.SearchData
import config.SearchProvider
import locale.LanguageHelper

/** The header search's results, one row each by name (the Urdu name in Urdu); a tap hands the result to the callback. */
class SearchResultAdapter(
    private var list: ArrayList<SearchData>,
    private val context: Context,
    private val callback: SearchProvider.SearchResultCallback
) : RecyclerView.Adapter<SearchResultAdapter.ResultHolder>() {

    class ResultHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    /** Shows [newList] in place of the results shown (none when null). */
    fun updateList(newList: ArrayList<SearchData>?) {
        list = newList ?: ArrayList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultHolder {
        val name = TextView(parent.context)
        name.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        name.setPadding(32, 32, 32, 32)
        return ResultHolder(name)
    }

    override fun onBindViewHolder(holder: ResultHolder, position: Int) {
        val item = list[position]
        holder.name.text = if (LanguageHelper.isUrdu(context) && !item.searchUrduName.isNullOrEmpty()) item.searchUrduName else item.searchName
        holder.name.setOnClickListener { callback.onSearchItemClicked(item) }
    }

    override fun getItemCount(): Int = list.size
}
