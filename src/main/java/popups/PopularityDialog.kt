package popups

import android.app.Dialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView

/**
 * The sort-by-popularity choices of the buy-device screen, one row a label; picking a row closes
 * the dialog.
 */
class PopularityDialog(context: Context, val list: ArrayList<String>) : Dialog(context) {

    init {
        val listView = ListView(context)
        listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, list)
        listView.setOnItemClickListener { _, _, _, _ -> dismiss() }
        setContentView(listView)
    }
}
