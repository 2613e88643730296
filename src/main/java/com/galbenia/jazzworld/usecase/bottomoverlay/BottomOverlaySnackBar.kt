/*
 * Shows one custom snackbar at the bottom of an activity's content view, hiding the built-in text
 * and adding an inflated layout filled from a BottomOverlayListItem's text, colors and duration.
 * The object keeps the last snackbar it built in currentSnackbar: showCustomSnackbarMessage
 * replaces it on every call, and dismissSnackbar reads it to hide it while still shown. Styling
 * and showing sit in separate try blocks, so a failure while styling skips the rest of the styling
 * but the snackbar is still shown. After showing, it logs an overlay event in the background and,
 * on BaseActivityBottomGrid screens, collapses the bottom list.
 */
package com.galbenia.jazzworld.usecase.bottomoverlay

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.overlay.BottomOverlayListItem
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzRegularTextView

import org.jetbrains.anko.doAsync

/*
*
* This class displays a custom snack bar message
* built from a bottom overlay item
*
* */
object BottomOverlaySnackBar {

    /**
     * Most recent snackbar built by showCustomSnackbarMessage; it is reset to null at the start of
     * each call, so with a null activity it stays null.
     */
    private var currentSnackbar : Snackbar? = null

    /**
     * Dismisses only while the stored snackbar is on screen, and any exception is swallowed, so
     * calling it with no snackbar is a no-op for the caller.
     */
    fun dismissSnackbar() {
        try {
            if (currentSnackbar != null && currentSnackbar!!.isShown) {
                currentSnackbar?.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    // This method shows the custom snack bar message...
    @SuppressLint("WrongConstant")
    fun showCustomSnackbarMessage(activity: Activity?,bottomOverlayModel: BottomOverlayListItem) {
        // Only the reference is dropped here; a snackbar shown by an earlier call is not dismissed
        // by this step.
        currentSnackbar = null
        if (activity != null) {
            // Declaring snack bar...
            currentSnackbar = Snackbar.make(activity.findViewById<View>(android.R.id.content)!!, "", Snackbar.LENGTH_LONG)
            try {
                // If the view is not a SnackbarLayout, the cast throws and every styling step
                // below is skipped, leaving a plain empty snackbar that is still shown later.
                val snackBarView = currentSnackbar?.view as Snackbar.SnackbarLayout

                val snack_bar_text = snackBarView.findViewById<View>(R.id.snackbar_text)
                // INVISIBLE hides the built-in empty message but, unlike GONE, keeps its space in
                // the layout.
                snack_bar_text?.visibility = View.INVISIBLE

                // Inflated without a parent; it joins the snackbar through addView at the end of
                // this block.
                val viewnew = View.inflate(activity, R.layout.custom_bottom_overlay_snack_bar, null)

                val bottomLayoutOfSnack = viewnew.findViewById<View>(R.id.bottomLayoutWrapper)

                // Setting snack bar message text...
                if (Tools.isValidValue(bottomOverlayModel.descriptionText)) {
                    viewnew.findViewById<JazzRegularTextView>(R.id.bottom_overlay_text)?.text = bottomOverlayModel.descriptionText
                }

                // If the color string cannot be parsed, the text keeps the color set in the
                // layout.
                try {
                    // Setting snack bar message text color...
                    if (Tools.isValidValue(bottomOverlayModel.descriptionTextColor)) {
                        // Trimming lets a value with surrounding spaces, such as " #ff0000 ",
                        // still parse.
                        viewnew.findViewById<JazzRegularTextView>(R.id.bottom_overlay_text)?.setTextColor(Color.parseColor(bottomOverlayModel.descriptionTextColor?.trim()))
                    } else {
                        viewnew.findViewById<JazzRegularTextView>(R.id.bottom_overlay_text)?.setTextColor(Color.parseColor("#ffffff"))
                    }
                } catch (e: Exception) {
                }

                // Setting snack bar background color...
                if (Tools.isValidValue(bottomOverlayModel.descriptionBackgroudColor)) {
                    // An unparsable background color falls back to black, as when none is given.
                    snackBarView.setBackgroundColor(parseColorOrBlack(bottomOverlayModel.descriptionBackgroudColor))
                } else {
                    // Black is also what parseColorOrBlack gives when the configured color does
                    // not parse.
                    snackBarView.setBackgroundColor(Color.parseColor("#000000"))
                }

                // This rounded shape replaces the flat background set just above, so the final
                // look is the same color with 3px corners and a 1px transparent stroke.
                val gradientDrawable = GradientDrawable()
                // Adding rectangular shape...
                if (Tools.isValidValue(bottomOverlayModel.descriptionBackgroudColor)) {
                    gradientDrawable.setColor(parseColorOrBlack(bottomOverlayModel.descriptionBackgroudColor))
                } else {
                    gradientDrawable.setColor(Color.parseColor("#000000"))
                }
                gradientDrawable.cornerRadius = 3f
                gradientDrawable.setStroke(1, Color.TRANSPARENT)
                snackBarView.background = gradientDrawable

                // Adding on click to snack bar object...
                bottomLayoutOfSnack?.setOnClickListener {
                    onWrapperClick(it)
                }

                //To show snack bar on bottom of bottomhome menu
                val params = snackBarView.layoutParams as FrameLayout.LayoutParams
                // Side margins are 10px each; on a BaseActivityBottomGrid the bottom margin is the
                // _53sdp dimension, which lifts the bar above the bottom menu, and otherwise it is
                // 10px, as it also is when the lookup throws.
                try {
                    // Adding  margins for snack bar...
                    if (activity is BaseActivityBottomGrid<*>) {
                        params.setMargins(10,0,10,activity.resources.getDimensionPixelOffset(R.dimen._53sdp))
                    } else {
                        params.setMargins(10,0,10,10)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    params.setMargins(10,0,10,10)
                }
                params.height = FrameLayout.LayoutParams.WRAP_CONTENT
                params.width = FrameLayout.LayoutParams.MATCH_PARENT
                snackBarView.layoutParams = params
                snackBarView.setPadding(0,20,0,20)
                // Index 0 places the custom layout before the snackbar's own children.
                snackBarView.addView(viewnew, 0)

            } catch (e: Exception) {
            }
            // Runs even if styling failed above, as long as the snackbar was created.
            try {
                if (currentSnackbar != null) {
                    // Setting the duration of snack bar message...
                    if (Tools.isValidValue(bottomOverlayModel.timeForConfig)) {
                        // timeForConfig is read as seconds: zero keeps the snackbar up until it is
                        // dismissed.
                        if (bottomOverlayModel.timeForConfig?.toInt() == 0) {
                            currentSnackbar!!.setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE)
                        } else {
                            // Any other value is converted to milliseconds by multiplying by 1000,
                            // so a value of 4 gives 4000 ms.
                            currentSnackbar!!.setDuration(Tools.parseIntSafe(bottomOverlayModel.timeForConfig)*1000)
                        }
                    } else {
                        // With no valid duration configured, the snackbar shows for 5 seconds.
                        currentSnackbar!!.setDuration(5*1000)
                    }
                    // Displaying snack bar message...
                    currentSnackbar!!.show()

                    // Pushing events...
                    doAsync {
                        // Runs through Anko's doAsync on a background thread, so logging does not
                        // hold up the UI thread after show().
                        LogEvents.logOverlayEvent(bottomOverlayModel.id,bottomOverlayModel.conditions)
                    }

                    // Collapsing the bottom navigation bar...
                    try {
                        if (activity is BaseActivityBottomGrid<*>) {
                            activity.closeBottomRecyclerView()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    // Click handler for the snack bar wrapper; does nothing...
    private fun onWrapperClick(view: View) {

    }

    /**
     * Parses a color string and returns Color.BLACK whenever parsing throws; for example,
     * "not-a-color" gives black.
     */
    private fun parseColorOrBlack(color: String?): Int {
        return try {
            Color.parseColor(color?.trim())
        } catch (e: Exception) {
            Color.BLACK
        }
    }
}
