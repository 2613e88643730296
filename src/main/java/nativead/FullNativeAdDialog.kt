package nativead

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import com.google.android.gms.ads.nativead.NativeAd

/**
 * A native ad shown full screen: its headline, closed by the user or on its own once the
 * countdown (KEY_COUNT_DOWN_TIME, seconds) has run out.
 */
class FullNativeAdDialog : DialogFragment() {

    companion object {
        const val KEY_COUNT_DOWN_TIME = "key_count_down_time"
        var nativeAd: NativeAd? = null
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val seconds = arguments?.getString(KEY_COUNT_DOWN_TIME)?.toLongOrNull() ?: 8L
        handler.postDelayed({ if (isAdded) dismissAllowingStateLoss() }, seconds * 1000)
        return AlertDialog.Builder(requireActivity())
            .setMessage(nativeAd?.headline ?: "")
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
