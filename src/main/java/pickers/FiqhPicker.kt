package pickers

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.galbenia.jazzworld.R

/**
 * The fiqh choice of the faith screens: a single-choice dialog of Hanafi (1) and Jafri (2) with the
 * current one checked. The picked value goes to onPicked and the dialog closes.
 */
object FiqhPicker {

    private val values = intArrayOf(1, 2)

    @JvmStatic
    fun show(activity: Activity, current: Int?, onPicked: (Int?) -> Unit) {
        val names = arrayOf<CharSequence>(activity.getString(R.string.hanafi), activity.getString(R.string.jafri))
        AlertDialog.Builder(activity)
            .setTitle(R.string.fiqah)
            .setSingleChoiceItems(names, values.indexOf(current ?: 0)) { dialog, which ->
                dialog.dismiss()
                onPicked(values[which])
            }
            .show()
    }
}
