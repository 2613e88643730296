/*
 * Collects app feedback through three mutually exclusive emoji buttons, a star rating bar and a
 * free-text field, and hands them to FeedBackViewModel for submission. Click handlers keep the
 * emoji choice in emojiValue and three boolean flags, and swap the ImageView drawables to match.
 * Submission requires an emoji first and a non-zero rating second. Two LiveData observers turn the
 * view model's success message and error text into DialogHelper alerts. After a success alert,
 * ContinueDialogListener checks MessageDialog for pending messages or popups before closing the
 * screen.
 */
package com.galbenia.jazzworld.usecase.feedback

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.MessageDialog
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import config.AppConfig
import contract.ActivityContract
import databinding.ActivityFeedbackBinding
import dialogs.DialogHelper
import feedbackform.FeedbackClickListener

class FeedbackActivity : BaseActivityBottomGrid<ActivityFeedbackBinding>(), ActivityContract, FeedbackClickListener {
    override fun setLayout() {
        setContentView(R.layout.activity_feedback)
    }

    lateinit var feedBackViewModel: FeedBackViewModel

    override fun init(savedInstanceState: Bundle?) {
        feedBackViewModel = ViewModelProviders.of(this).get(FeedBackViewModel::class.java)
        mDataBinding?.also {
            it?.setViewModel(feedBackViewModel)
            it?.setActivity(this)
            it?.setClickHandler(this)
        }

        setToolbarTitle()
        // The double-bang assertion means the layout must contain feedback_editText, otherwise
        // init throws.
        findViewById<EditText>(R.id.feedback_editText)!!.clearFocus()
        // Both observers use this activity as lifecycle owner, so their callbacks stop when it is
        // destroyed.
        observeSubmitResult()
        observeErrorText()
    }

    /**
     * Observes the submit result from the view model and shows it in a dialog.
     */
    private fun observeSubmitResult() {
        var observer: Observer<String?> = object : Observer<String?> {
            override fun onChanged(submitRatingSuccess: String?) {
                try {
                    // Null values are skipped. A non-null message becomes an alert with code "1"
                    // whose continue action goes to ContinueDialogListener, and any exception
                    // while showing it is swallowed.
                    if (submitRatingSuccess != null)
                        DialogHelper.showAlertDialog(
                            this@FeedbackActivity,
                            submitRatingSuccess,
                            "1",
                            ContinueDialogListener(this@FeedbackActivity),
                            ""
                        );
                } catch (er: Exception) {
                }
            }
        }
        feedBackViewModel.messageLiveData.observe(this, observer)
    }

    /**
     * Observes changes from the view model and if changes found, show error message.
     */
    private fun observeErrorText() {
        var observer: Observer<String?> = object : Observer<String?> {
            override fun onChanged(errorText: String?) {
                // Known network and no-connectivity codes are replaced by localized messages, and
                // any other text is shown as-is. A null value falls through to showErrorMessage,
                // which ignores it.
                if (errorText.equals(AppConstants.networkErrorCode())) {
                    showErrorMessage(resources.getString(R.string.error_msg_network), false);
                } else if (errorText.equals(AppConstants.noConnectivityErrorCode())) {
                    showErrorMessage(resources.getString(R.string.error_msg_no_connectivity), false);
                } else {
                    showErrorMessage(errorText, false)
                }
            }
        }
        feedBackViewModel.errorText.observe(this, observer)
    }

    private fun showErrorMessage(error: String?, isLocalError: Boolean) {
        if (error != null) {
            var errorCode = ""
            // Validation messages raised on this screen use code "0", while errors arriving from
            // the view model use "-2"; both alerts use a listener that does nothing.
            errorCode = if (isLocalError) {
                "0"
            } else {
                "-2"
            }
            DialogHelper.showAlertDialog(
                this@FeedbackActivity,
                error,
                errorCode,
                EmptyDialogListener(),
                ""
            );
        }
    }

    override fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    /**
     * Holds "1", "2" or "3" for the bad, good or best emoji while one is selected, and is cleared
     * by resetAllImageView when it is deselected.
     */
    var emojiValue: String = ""

    override fun onBadImageViewClick(view: View) {
        // Tapping the selected emoji again deselects it and resets every image. Otherwise it
        // becomes the selection, and updateEmojiSelection clears the other two flags.
        if (isBadSelected) {
            isBadSelected = false
            updateEmojiSelection(AppConstants.EmojiCodes.badEmoji(), false)
        } else {
            emojiValue = "1"
            isBadSelected = true
            updateEmojiSelection(AppConstants.EmojiCodes.badEmoji(), true)
        }
    }

    override fun onGoodImageViewClick(view: View) {
        if (isGoodSelected) {
            isGoodSelected = false
            updateEmojiSelection(AppConstants.EmojiCodes.goodEmoji(), false)
        } else {
            emojiValue = "2"
            isGoodSelected = true
            updateEmojiSelection(AppConstants.EmojiCodes.goodEmoji(), true)
        }
    }

    override fun onBestImageViewClick(view: View) {
        if (isBestSelected) {
            isBestSelected = false
            updateEmojiSelection(AppConstants.EmojiCodes.bestEmoji(), false)
        } else {
            emojiValue = "3"
            isBestSelected = true
            updateEmojiSelection(AppConstants.EmojiCodes.bestEmoji(), true)
        }
    }

    /**
     * At most one flag is true at a time, because selecting one emoji clears the other two in
     * updateEmojiSelection. For example: tap bad, then best, and only isBestSelected is true, with
     * emojiValue "3".
     */
    var isBadSelected = false
    var isGoodSelected = false
    var isBestSelected = false

    /**
     * fromUser is true when the emoji is being selected and false when it is being deselected.
     * Selecting highlights the chosen image and gives the other two their default drawables.
     */
    private fun updateEmojiSelection(imgId: String, fromUser: Boolean) {
        if (imgId.equals(AppConstants.EmojiCodes.badEmoji())) {
            if (fromUser) {
                findViewById<ImageView>(R.id.img1)!!.setImageResource(R.drawable.alertdelete_new)
                findViewById<ImageView>(R.id.img2)!!.setImageResource(R.drawable.good_g)
                findViewById<ImageView>(R.id.img3)!!.setImageResource(R.drawable.happy_g)
                isGoodSelected = false
                isBestSelected = false
            } else {
                resetAllImageView()
            }
        } else if (imgId.equals(AppConstants.EmojiCodes.goodEmoji())) {
            if (fromUser) {
                findViewById<ImageView>(R.id.img1)!!.setImageResource(R.drawable.sad_g)
                findViewById<ImageView>(R.id.img2)!!.setImageResource(R.drawable.happy_pink_emoji_new)
                findViewById<ImageView>(R.id.img3)!!.setImageResource(R.drawable.happy_g)
                isBadSelected = false
                isBestSelected = false
            } else {
                resetAllImageView()
            }
        } else if (imgId.equals(AppConstants.EmojiCodes.bestEmoji())) {
            if (fromUser) {
                findViewById<ImageView>(R.id.img1)!!.setImageResource(R.drawable.sad_g)
                findViewById<ImageView>(R.id.img2)!!.setImageResource(R.drawable.good_g)
                findViewById<ImageView>(R.id.img3)!!.setImageResource(R.drawable.happy_new)
                isBadSelected = false
                isGoodSelected = false
            } else {
                resetAllImageView()
            }
        }
    }

    public fun resetAllImageView() {
        findViewById<ImageView>(R.id.img1)!!.setImageResource(R.drawable.sad_g)
        findViewById<ImageView>(R.id.img2)!!.setImageResource(R.drawable.good_g)
        findViewById<ImageView>(R.id.img3)!!.setImageResource(R.drawable.happy_g)
        // Only emojiValue is cleared here, not the flags. The toggle handlers have already cleared
        // the one flag that was set before calling this.
        emojiValue = ""
    }

    override fun onSubmitClick(view: View) {
        if (Tools.isValidValue(emojiValue)) {
            // The emoji check runs before this rating check, so with neither chosen the user sees
            // select_any_emoji first.
            if (findViewById<AppCompatRatingBar>(R.id.ratingBar)!!.rating == 0.0f) {
                showErrorMessage(getString(R.string.select_any_rating), true)
            } else {
                // The comment text is trimmed, and the rating is sent as its float string, for
                // example 3.5 stars becomes "3.5".
                feedBackViewModel.submitRating(
                    this@FeedbackActivity
                    , findViewById<EditText>(R.id.feedback_editText)!!.text.toString().trim()
                    , emojiValue
                    , findViewById<AppCompatRatingBar>(R.id.ratingBar)!!.rating.toString()
                )
                Tools.hideKeyboard(this@FeedbackActivity)
            }
        } else {
            showErrorMessage(getString(R.string.select_any_emoji), true)
        }
    }

    private fun setToolbarTitle() {
        val titleTextView = findViewById<JazzBoldTextView>(R.id.toolbar_title)
        titleTextView?.text = getString(R.string.feedback_title) ?: ""
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        try {
            if (Tools.isActivityAlive(this)) {
                // Runs on every resume, not just the first, and any exception from building the
                // dialog is swallowed.
                MessageDialog(this@FeedbackActivity, AppConfig.feedbackScreenKey());
            }
        } catch (ex: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }


    /**
     * Used for error alerts, where dismissing needs no follow-up.
     */
    class EmptyDialogListener : DialogHelper.DialogButtonListener {
        override fun ContinueButtonClick() {
            //No Action Required
        }

        override fun CancelButtonClick() {
            //No Action Required
        }
    }

    class ContinueDialogListener(private val activity: FeedbackActivity) : DialogHelper.DialogButtonListener {
        override fun ContinueButtonClick() {
            try {
                // Two MessageDialog instances are built with the flag false only to query the
                // feedback-submitted key, once for pending messages and once for pending popups.
                if (!MessageDialog(
                        activity,
                        AppConfig.AnalyticsStringsHolder.feedbackSubmittedKey(),
                        false
                    ).hasPendingMessage(AppConfig.AnalyticsStringsHolder.feedbackSubmittedKey())
                    &&
                    !MessageDialog(
                        activity,
                        AppConfig.AnalyticsStringsHolder.feedbackSubmittedKey(),
                        false
                    ).hasPendingPopup(AppConfig.AnalyticsStringsHolder.feedbackSubmittedKey())
                ) {
                    // The screen closes only when neither a message nor a popup is pending for
                    // that key.
                    activity.finish()
                } else {
                    if (Tools.isActivityAlive(activity)) {
                        // Otherwise a MessageDialog for the key is created with the two-argument
                        // constructor, as onResume does for the screen key. The activity stays
                        // open, and exceptions in this path are swallowed.
                        MessageDialog(activity, AppConfig.AnalyticsStringsHolder.feedbackSubmittedKey());
                    }
                }
            } catch (e: Exception) {
            }
        }

        override fun CancelButtonClick() {
            //No Action Required
        }
    }
}
