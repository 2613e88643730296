package dialogs

import android.app.Activity
import android.app.AlertDialog
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.utils.Tools
import contract.SwitchNumberListener

/** The linked-number picker: a number switches to it; an empty slot adds a number. */
object SwitchNumberDialogs {
    fun showNumberList(activity: Activity, numbers: List<DataItem?>, listener: SwitchNumberListener) {
        if (activity.isFinishing) return
        val labels = numbers.map { n ->
            if (Tools.isValidValue(n?.msisdn)) n?.msisdn.orEmpty() else activity.getString(R.string.add_number)
        }.toTypedArray()
        AlertDialog.Builder(activity)
            .setItems(labels) { dialog, which ->
                dialog.dismiss()
                listener.onNumberSelected(numbers[which])
            }
            .setNegativeButton(activity.getString(R.string.manage_numbers)) { dialog, _ ->
                dialog.dismiss()
                listener.onAddNumber()
            }
            .show()
    }
}
