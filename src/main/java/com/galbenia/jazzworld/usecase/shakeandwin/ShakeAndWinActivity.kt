package com.galbenia.jazzworld.usecase.shakeandwin

import android.app.Activity
import android.content.Intent
import android.hardware.SensorManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.shakeandwin.ShakeRewards
import com.galbenia.jazzworld.appmodels.shakewin.ShakeWinSaveModel
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.dailyreward.DailyRewardActivity
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import popups.ContinueDialogHelper
import databinding.ActivityShakeAndWinBinding
import org.jetbrains.anko.doAsync
import sensors.OnShakeListener
import sensors.ShakeDetector
import contract.ActivityContract
import listeners.AwardCallback
import contract.FinishContinueListener
import adapters.ShakeRewardsAdapter
import dialogs.DialogHelper
import dialogs.RewardClaimDialog
import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference

/**
 * Shake & Win activity:
 * - Lets the user tap to start a shake window (timer), reads accelerometer to compute peak force,
 * - Selects a reward based on the number of revealed images and passes the result to the ViewModel,
 * - Shows reward/no-reward dialogs, handles sensor availability and analytics.
 */
class ShakeAndWinActivity : BaseActivityBottomGrid<ActivityShakeAndWinBinding>(), ActivityContract, FinishContinueListener,
    AwardCallback {

    /* ---------------- View & state ---------------- */
    private var viewModel: ShakeAndWinViewModel? = null
    private var shakeDetector: ShakeDetector? = null
    private var countDownTimer: CountDownTimer? = null
    private var maxGForce = 0f

    // Set once the shake has ended; onDestroy then skips unregistering the sensor listener
    private var shakeFinished = false

    // Number of reward images revealed, derived from the peak force
    private var shownImageCount = 0

    // DaysListItem passed via intent
    var daysItem: DaysListItem? = null

    // Remembers the last shake reward selected for passing to dialog
    var shakeRewardsForDialogIntent: ShakeRewards? = null

    /* ---------------- Lifecycle ---------------- */

    /**
     * Initialize activity: set toolbar, read intent, initialize rewards UI, setup listeners and observers.
     */
    override fun init(savedInstanceState: Bundle?) {
        // Create and attach ViewModel
        viewModel = ViewModelProviders.of(this).get(ShakeAndWinViewModel::class.java)
        mDataBinding?.let {
            it.viewModel = viewModel
            it.listener = this
        }

        // Set toolbar title
        settingToolbarName()

        // Read the DaysListItem from intent (if provided)
        readDaysItemFromIntent()

        // If daysItem has rewards, pass them to the ViewModel and display them
        daysItem?.let { day ->
            day.shakeRewards?.let { rewards ->
                if (rewards.size > 0) {
                    // The adapter reads the list back from the ViewModel so onShakeEnd's in-place
                    // changes show when notified.
                    viewModel?.setShakeRewardsList(rewards)
                    mDataBinding?.rewardsRecyclerView?.adapter = ShakeRewardsAdapter(
                        this,
                        viewModel?.getShakeRewards()?.value!!,
                        this
                    )
                }
            }
        }

        setupTapToShake()
        loadShakeImage()
        backButtonCheck()
        observeErrorText()
        observeRewardDialogMessage()

        AppPreferences.getInstance().updateCurrentActivity(this.javaClass)

        doAsync(task = ShakeAndWinScreenTracker)

        // Show bottom message if available
        try {
            // The message comes from a companion field of DailyRewardActivity, so it reflects
            // whatever that screen last set.
            if (Tools.instance.isValidValue(DailyRewardActivity.Companion.shakeAndWinBottomMessage)!!) {
                mDataBinding?.bottomMessageText?.visibility = View.VISIBLE
                mDataBinding?.bottomMessageText?.text = DailyRewardActivity.Companion.shakeAndWinBottomMessage
            } else {
                mDataBinding?.bottomMessageText?.visibility = View.GONE
            }
        } catch (ignored: Exception) { }
    }

    /**
     * Hides the image wrapper when the intent carries 0 for the back button key; shows it otherwise.
     */
    private fun backButtonCheck() {
        try {
            var isFromNotification = false
            if ((intent != null) && (intent.extras != null)) {
                intent.extras?.let {
                    // getInt returns a primitive and defaults to 0 when the key is missing, so an
                    // absent key also counts as 0 here.
                    if (it.getInt(BaseActivityBottomGrid.keyIsShowBackButton) != null)
                        isFromNotification = (it.getInt(BaseActivityBottomGrid.keyIsShowBackButton) == 0)
                }
            }
            // A 0 for the back button key hides the wrapper but keeps its space in the layout,
            // since INVISIBLE is used rather than GONE.
            if (isFromNotification) {
                val wrapper = findViewById<FrameLayout>(R.id.imageWrapper)
                wrapper?.visibility = View.INVISIBLE
            } else {
                val wrapper = findViewById<FrameLayout>(R.id.imageWrapper)
                wrapper?.visibility = View.VISIBLE
            }
        } catch (ignored: Exception) { }
    }

    /**
     * Read DaysListItem JSON from intent and set to [daysItem].
     */
    private fun readDaysItemFromIntent() {
        try {
            if (intent == null || intent.extras == null) return
            // The extra holds a JSON string, parsed with Gson despite the key's wording; malformed
            // JSON is swallowed and daysItem stays null.
            if (intent.extras?.containsKey("Shake_Win_Parceable_object") == true) {
                intent.extras?.getString("Shake_Win_Parceable_object")?.let { json ->
                    daysItem = Gson().fromJson(json, DaysListItem::class.java)
                }
            }
        } catch (ignored: Exception) { }
    }

    /**
     * Reveals up to four reward images depending on [maxGForce] relative to the sensor maximum.
     */
    private fun showRewardImages() {
        mDataBinding?.rewardImagesLayout?.visibility = View.VISIBLE
        // Scales the peak force to 0..7 of the helper's maximum and truncates; e.g. peak 6.0
        // against a max of 12.0 gives (0.5 * 7) = 3.5, so 3 and one image. A peak above the
        // maximum yields values past 7.
        val shakeValue = ((maxGForce / ShakeSensorHelper.instance.maxGForce()) * 7).toInt()

        // Debug display
        try {
            mDataBinding?.valueText?.text = "Value:$shakeValue"
        } catch (ignored: Exception) { }

        when {
            shakeValue > 1 && shakeValue <= 4 -> {
                findViewById<ImageView>(R.id.img1)!!.visibility = View.VISIBLE
                shownImageCount = 1
            }
            shakeValue > 4 && shakeValue <= 6 -> {
                findViewById<ImageView>(R.id.img1)!!.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img2)!!.visibility = View.VISIBLE
                shownImageCount = 2
            }
            shakeValue > 6 && shakeValue <= 8 -> {
                findViewById<ImageView>(R.id.img1)!!.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img2)!!.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img3)!!.visibility = View.VISIBLE
                shownImageCount = 3
            }
            shakeValue > 8 -> {
                findViewById<ImageView>(R.id.img1)!!.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img2)!!.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img3)!!.visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img4)!!.visibility = View.VISIBLE
                shownImageCount = 4
            }
        }
    }

    /**
     * Observe reward dialog message LiveData from ViewModel to show the reward dialog when updated.
     */
    private fun observeRewardDialogMessage() {
        viewModel?.getDailyRewardMessage()?.observe(this, Observer<String> { dailyRewardMessage ->
            try {
                // A message is ignored when no DaysListItem was read from the intent, since the
                // dialog needs it as an argument.
                if ((dailyRewardMessage != null) && (daysItem != null)) {
                    val rewardClaimDialog = RewardClaimDialog()
                    val bundle = Bundle()
                    // The reward is added only when a shake submitted one; the dialog still
                    // receives the day item without it.
                    if (shakeRewardsForDialogIntent != null) {
                        bundle.putParcelable(
                            RewardClaimDialog.keys.shakeRewardsKey,
                            shakeRewardsForDialogIntent
                        )
                    }
                    bundle.putParcelable(RewardClaimDialog.keys.daysItemKey, daysItem)
                    bundle.putString(RewardClaimDialog.keys.actionKey, "continue")
                    if (Tools.instance.isValidValue(DailyRewardActivity.Companion.shakeAndWinDisclaimerMessage)!!) {
                        bundle.putString(
                            RewardClaimDialog.keys.dayKey,
                            DailyRewardActivity.Companion.shakeAndWinDisclaimerMessage
                        )
                    }
                    bundle.putBoolean(RewardClaimDialog.keys.showFlagKey, true)
                    rewardClaimDialog.arguments = bundle
                    rewardClaimDialog.show(supportFragmentManager, RewardClaimDialog.keys.tagKey)
                    // Not cancelable so the user must use the dialog's own action to leave it.
                    rewardClaimDialog.setCancelable(false)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        })
    }

    /* ---------------- Shake flow ---------------- */

    /**
     * Called when user taps "Tap to Shake" button.
     * Starts the image, progress UI, registers the sensor listener and starts the countdown timer.
     */
    private fun onTapToShakeClick(view: View) {
        try {
            mDataBinding?.bottomMessageText?.visibility = View.GONE
        } catch (ignored: Exception) { }

        startShaking()

        // Runs after startShaking so the UI and sensor setup happen on the main thread first.
        doAsync(task = ShakeAndWinShakeTimeLogger(this))
    }

    /**
     * Start shaking UI and sensor listener, start CountDownTimer with timeout based on daysItem.
     */
    private fun startShaking() {
        // Set image visually
        mDataBinding?.phoneImage?.setImageResource(R.drawable.ic_mobile)
        findViewById<ProgressBar>(R.id.shakeProgress)!!.progress = 0
        // Cancels any earlier timer so a repeated start cannot leave two countdowns calling
        // onShakeEnd.
        countDownTimer?.cancel()
        val txtProgress = findViewById<JazzBoldTextView>(R.id.txtProgress)!!
        txtProgress.setTextColor(
            ContextCompat.getColor(
                this@ShakeAndWinActivity,
                R.color.colorPrimary
            )
        )

        mDataBinding?.tapToShakeButton?.visibility = View.GONE
        mDataBinding?.shakingLayout?.visibility = View.VISIBLE

        // The listener is registered before the timer starts so force readings cover the whole
        // countdown window.
        registerShakeListener()

        // Determine timer timeout (default 11 sec if not provided)
        val millisInFuture = AtomicReference<Long?>(11000L)
        mDataBinding?.progressBar?.max = 10
        if (daysItem != null) {
            // The non-null assertion throws when shakeDurationTime is null, so the fallback of
            // 11000 ms is kept only when the value is present but invalid.
            if (Tools.instance.isValidValue(daysItem?.shakeDurationTime!!)!!) {
                Tools.instance.parseIntSafe(daysItem?.shakeDurationTime)
                mDataBinding?.progressBar?.max = Tools.instance.parseIntSafe(daysItem?.shakeDurationTime!!)
                // One second is added to the configured duration; e.g. "10" gives (10 + 1) * 1000
                // = 11000 ms, matching the 11000 ms default paired with a progress max of 10.
                val shakeDurationMillis = ((Tools.instance.parseIntSafe(daysItem?.shakeDurationTime!!)) + 1) * 1000
                millisInFuture.set(shakeDurationMillis.toLong())
            }
        }

        // Create and start the countdown
        countDownTimer = ShakeCountdownTimer(millisInFuture, this).start()
    }

    /**
     * Register shake detection listener:
     * - Uses helper [ShakeSensorHelper] for sensor availability and manager.
     * - When a shake force greater than previous maxGForce is detected, update UI to show images.
     */
    private fun registerShakeListener() {
        if (ShakeSensorHelper.instance.isSensorAvailable(this)) {
            shakeDetector = ShakeDetector()
            ShakeSensorHelper.instance.sensorManager()?.registerListener(
                shakeDetector,
                ShakeSensorHelper.instance.accelerometer(),
                SensorManager.SENSOR_DELAY_UI
            )
            shakeDetector?.setOnShakeListener(object : OnShakeListener {
                override fun onShake(count: Int, gForce: Float) {
                    // If this shake is stronger than previous max, update and reveal images.
                    if (gForce > maxGForce) {
                        maxGForce = gForce
                        showRewardImages()
                    }
                }
            })
        } else {
            // Let the user know the sensor is unavailable; continuing closes the screen
            ContinueDialogHelper.instance.showSensorUnavailableDialog(
                this,
                object : ContinueDialogHelper.ContinueListener {
                    override fun ContinueButtonClick() {
                        // Without a sensor the flow cannot run, so continuing closes the screen.
                        finish()
                    }
                })
        }
    }

    /**
     * Called when the countdown finishes:
     * - Unregister sensor,
     * - Mark the reward matching the revealed images as opened and refresh the adapter,
     * - Submit result via ViewModel,
     * - Show no reward dialog if no images were revealed.
     */
    internal fun onShakeEnd() {
        // Use helper to unregister sensor
        ShakeSensorHelper.instance.sensorManager()?.unregisterListener(
            shakeDetector,
            ShakeSensorHelper.instance.accelerometer()
        )
        // Set after unregistering so onDestroy does not unregister a second time.
        shakeFinished = true

        // Zero means no peak reached a scaled value above 1, which is the no-reward path.
        if (shownImageCount != 0) {
            try {
                val dataList = viewModel?.getShakeRewards()?.value
                if (dataList != null && dataList.size > 0) {
                    val isOneItem = dataList.size == 1

                    // A single reward is always picked; otherwise the reward at the revealed image count
                    var resolvedReward: ShakeRewards? = null
                    // With exactly one reward it is chosen whatever the image count, as long as at
                    // least one image was revealed.
                    val firstReward = if (isOneItem) dataList[0] else null
                    if (firstReward != null) {
                        resolvedReward = firstReward
                        dataList[0] = firstReward
                    } else if (dataList.size >= shownImageCount) {
                        // shownImageCount is 1..4 here, so the index is 0..3; the size check above
                        // keeps it in range when fewer rewards than revealed images exist, and
                        // then nothing is picked.
                        val pickedReward = dataList[shownImageCount - 1]
                        if (pickedReward != null) {
                            resolvedReward = pickedReward
                            dataList[shownImageCount - 1] = pickedReward
                        }
                    }

                    // Marking is_opened before notifyDataSetChanged lets the adapter show the
                    // opened reward; the submit below runs only when this flag reads true.
                    resolvedReward?.is_opened = true
                    mDataBinding?.rewardsRecyclerView?.adapter?.notifyDataSetChanged()

                    // If we have a pick and daysItem, submit shake result via ViewModel
                    if (resolvedReward != null && daysItem != null) {
                        if (resolvedReward.is_opened != null && resolvedReward.is_opened!!) {
                            // Stored so the reward dialog built from the ViewModel message and the
                            // analytics event both refer to the reward just submitted.
                            shakeRewardsForDialogIntent = resolvedReward
                            viewModel?.submitShakeResult(this, resolvedReward, daysItem!!)
                        }
                    }

                    // Log analytics in background
                    doAsync {
                        try {
                            LogEvents.instance.logShakeReward(
                                daysItem?.shakeDurationTime!!,
                                shakeRewardsForDialogIntent?.resource,
                                shownImageCount.toString(),
                                AnalyticsValues.instance.successValue
                            )
                        } catch (e: Exception) { }
                    }
                }
            } catch (e: java.lang.Exception) { }
        } else {
            // No images shown -> show "no reward" dialog to user
            ContinueDialogHelper.instance.showNoRewardDialog(
                this,
                object : ContinueDialogHelper.ContinueListener {
                    override fun ContinueButtonClick() {
                        finish()
                    }
                })

            // Log analytics for failure
            doAsync {
                try {
                    LogEvents.instance.logShakeReward(
                        daysItem?.shakeDurationTime!!,
                        "-",
                        "0",
                        AnalyticsValues.instance.failureValue
                    )
                } catch (e: Exception) { }
            }
        }
    }

    /* ---------------- Error handling & observers ---------------- */

    /**
     * Observe generic error text LiveData and display user-friendly error dialogs.
     * Maps the network and connectivity keys to their messages.
     */
    private fun observeErrorText() {
        viewModel?.errorText?.observe(this, Observer<String> { errorText ->
            when (errorText) {
                // Known keys are replaced with localized messages; any other text is shown as
                // received.
                AppConstants.errorNetwork() -> showError(
                    resources.getString(R.string.error_msg_network),
                    false
                )
                AppConstants.errorNoConnectivity() -> showError(
                    resources.getString(R.string.error_msg_no_connectivity),
                    false
                )
                else -> showError(errorText, false)
            }
        })
    }

    /**
     * Shows an error dialog; local errors use code 0, others -2.
     */
    private fun showError(error: String?, isLocalError: Boolean) {
        error?.let { message ->
            var errorCode = -2
            // Callers pass false, so the shown code always reports code -2.
            if (isLocalError) errorCode = 0
            DialogHelper.showErrorDialog(
                this@ShakeAndWinActivity,
                message,
                "" + errorCode,
                NoOpDialogListener(),
                ""
            )
        }
    }

    /* ---------------- UI helpers ---------------- */

    /**
     * Sets the toolbar title.
     */
    private fun settingToolbarName() {
        val toolbarTitle: TextView? = findViewById(R.id.toolbar_title)
        if ((findViewById<JazzBoldTextView>(R.id.toolbar_title)) != null) {
            toolbarTitle?.text = getString(R.string.shakeandwin_title)
        }
    }

    override fun onBackButtonClick(view: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending countdown from calling onShakeEnd after the activity is gone.
        countDownTimer?.cancel()
        // Unregisters only when the shake never ended and a detector was created, i.e. the screen
        // closed mid-countdown.
        if (!shakeFinished && shakeDetector != null) {
            // Use helper to safely unregister sensor
            if (ShakeSensorHelper.instance.isSensorAvailable(this)) {
                ShakeSensorHelper.instance.sensorManager()?.unregisterListener(
                    shakeDetector,
                    ShakeSensorHelper.instance.accelerometer()
                )
            }
        }
    }

    override fun setLayout() {
        setContentView(R.layout.activity_shake_and_win)
    }

    override fun onAwardClick(award: ShakeRewards) {
        // no-op
    }

    override fun onFinish() {
        try {
            var calendar: Calendar = Calendar.getInstance()

            // Saves the current day of month with a timestamp so the shake result can be tied to
            // the day it was played.
            if (Tools.instance.isValidValue(calendar.get(Calendar.DAY_OF_MONTH).toString())!!) {
                IslamicSettingsStore.instance.saveShakeWinModel(
                    this,
                    ShakeWinSaveModel(System.currentTimeMillis(), calendar.get(Calendar.DAY_OF_MONTH).toString())
                )
            }

        } catch (ex: java.lang.Exception){
            ex.printStackTrace()
        }

        var returnIntent = Intent()
        // The result extra lets the caller know this screen ended through the finish flow and not
        // through back.
        returnIntent.putExtra("key.fininish.activity", "finish")
        setResult(Activity.RESULT_OK, returnIntent)

        finish()
    }

    /* ---------------- Glide & Listener ---------------- */

    /**
     * Load the shake phone image using Glide.
     */
    private fun loadShakeImage() {
        Glide.with(this)
            .load(R.drawable.shakenwin)
            .into(findViewById<ImageView>(R.id.imgPhone)!!)
    }

    /**
     * Setup tap to shake button click listener.
     */
    private fun setupTapToShake() {
        mDataBinding?.tapToShakeButton?.setOnClickListener { view ->
            onTapToShakeClick(view)
        }
    }

    companion object
}
