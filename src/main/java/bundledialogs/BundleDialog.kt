package bundledialogs

import android.app.Activity
import android.widget.EditText
import android.app.AlertDialog
import com.galbenia.jazzworld.R

/**
 * The custom bundle's summary before it is bought: validity, data, minutes, SMS and price, with a
 * name for the bundle (My Custom Bundle when left empty). Subscribe reports the name; Cancel reports
 * CancelButtonClick.
 */
object BundleDialog {

    interface BundleDialogListener {
        fun onBundleName(nameOfBundle: String)
        fun CancelButtonClick()
    }

    fun showBundleDialog(
        activity: Activity, validity: String, mbs: String, onnetMin: String, offnetMin: String,
        sms: String, amount: String, listener: BundleDialogListener
    ) {
        if (activity.isFinishing) return
        val name = EditText(activity)
        name.hint = activity.getString(R.string.byob_bundle_name)
        val days = validity.toIntOrNull() ?: 0
        val summary = activity.resources.getQuantityString(R.plurals.lbl_small_days, days, days) + "\n" +
            activity.getString(R.string.lbl_mb, mbs) + "\n" +
            activity.getString(R.string.lbl_jazz_minutes) + ": " + onnetMin + "\n" +
            activity.getString(R.string.lbl_other_network_minutes) + ": " + offnetMin + "\n" +
            activity.getString(R.string.lbl_small_sms, sms) + "\n" +
            activity.getString(R.string.rs_tv) + " " + amount
        AlertDialog.Builder(activity)
            .setTitle(R.string.byob_my_custom_bundle_lbl)
            .setMessage(summary)
            .setView(name)
            .setCancelable(false)
            .setPositiveButton(R.string.subscribe) { dialog, _ ->
                dialog.dismiss()
                val typed = name.text.toString().trim()
                listener.onBundleName(if (typed.isEmpty()) activity.getString(R.string.byob_my_custom_bundle_lbl) else typed)
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss(); listener.CancelButtonClick() }
            .show()
    }
}
