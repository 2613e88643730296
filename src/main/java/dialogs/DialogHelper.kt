package dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel
import com.galbenia.jazzworld.appmodels.islamic.IslamicSettingsModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.JazzTopTenResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusModel
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.appmodels.firebaseconfirmationdialog.FirebaseConfirmationModel
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.Bundles
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.GameBundlesModel
import com.google.android.material.snackbar.Snackbar

/**
 * The app's dialogs and the callbacks a dialog reports to. A screen passes a DialogButtonListener
 * for a dialog's two buttons and a SubscriptionListener for a bundle choice; a listener overrides
 * the callback its dialog calls.
 *
 * The message dialogs take the message, the status code of the response it came from, the button
 * listener and a title (empty for none). A dialog is shown only while its screen is alive, and at
 * most one message dialog is on screen at a time: a new one replaces the one showing.
 */
object DialogHelper {

    /** The two buttons of a message or confirmation dialog. */
    interface DialogButtonListener {
        fun ContinueButtonClick()
        fun CancelButtonClick()
    }

    /** A bundle picked in a subscription dialog. */
    interface SubscriptionListener {
        fun onBundleSelected(gamesSubscriptionItem: Bundles) {}
        fun onSubscriptionSelected(gamesSubscriptionItem: Bundles) {}
    }

    /** The single button of a result (success/balance) dialog. */
    interface OkButtonListener {
        fun onOkButtonClick()
    }

    /** Told when a timed message closes by itself. */
    interface DismissCallback {
        fun onDismiss() {}
    }

    /** Callers reach the dialogs through the helper's instance as well. */
    val instance: DialogHelper get() = this

    /** The same dialogs under the holder name some screens use. */
    object DialogUtilsHolder {
        val instance: DialogHelper get() = DialogHelper

        fun showToast(message: String?, context: Context?) = DialogHelper.showToast(message, context)
    }

    private var currentDialog: AlertDialog? = null

    /** Whether the helper's message dialog stays on screen. */
    data class DialogState(val showing: Boolean)

    /** The state with no message dialog on screen. */
    fun defaultState(): DialogState = DialogState(showing = false)

    /** Brings the message dialog to [state]: one that is not showing closes the dialog on screen. */
    fun update(context: Context?, state: DialogState) {
        if (!state.showing) currentDialog?.let { if (it.isShowing) it.dismiss() }
    }

    /** The snack bar last shown by [showSnackbar], so a screen can close it when it goes away. */
    @get:JvmName("currentSnackbar")
    var snackbar: Snackbar? = null

    fun getSnackbar(): Snackbar? = snackbar

    private fun isAlive(context: Context?): Boolean =
        context != null && !(context is Activity && (context.isFinishing || context.isDestroyed))

    private fun show(
        context: Context?,
        title: String?,
        message: String?,
        positive: String,
        negative: String?,
        cancelable: Boolean,
        onPositive: () -> Unit,
        onNegative: () -> Unit,
    ): AlertDialog? {
        if (!isAlive(context)) return null
        currentDialog?.let { if (it.isShowing) it.dismiss() }
        val builder = AlertDialog.Builder(context)
            .setMessage(message.orEmpty())
            .setCancelable(cancelable)
            .setPositiveButton(positive) { dialog, _ -> dialog.dismiss(); onPositive() }
        if (!title.isNullOrBlank()) builder.setTitle(title)
        if (negative != null) builder.setNegativeButton(negative) { dialog, _ -> dialog.dismiss(); onNegative() }
        val dialog = builder.create()
        currentDialog = dialog
        dialog.show()
        return dialog
    }

    // ------------------------------------------------------------------ message dialogs

    /**
     * A message with one OK button: OK reports ContinueButtonClick; closing it with back reports
     * CancelButtonClick.
     */
    fun showMessageDialog(context: Context?, message: String?, code: String?, listener: DialogButtonListener?, title: String?) {
        val dialog = show(context, title, message, context?.getString(R.string.ok) ?: "OK", null, true,
            { listener?.ContinueButtonClick() }, {})
        dialog?.setOnCancelListener { listener?.CancelButtonClick() }
    }

    fun showErrorDialog(context: Context?, message: String?, code: String?, listener: DialogButtonListener?, title: String?) =
        showMessageDialog(context, message, code, listener, title)

    /** The outcome of a payment ("1" went through, "0" failed) as a message with one OK button. */
    fun showStatusDialog(context: Context?, message: String?, code: String?, listener: DialogButtonListener?, title: String?) =
        showMessageDialog(context, message, code, listener, title)

    fun showMessage(context: Context?, message: String?, code: String?, listener: DialogButtonListener?, title: String?) =
        showMessageDialog(context, message, code, listener, title)

    fun showPopup(context: Context?, message: String?, code: String?, listener: DialogButtonListener?, title: String?) =
        showMessageDialog(context, message, code, listener, title)

    fun showErrorPopup(context: Context?, message: String?, code: String?, listener: DialogButtonListener?, title: String?) =
        showMessageDialog(context, message, code, listener, title)

    fun showPopupDialog(context: Context?, message: String?, code: String?, listener: DialogButtonListener?, title: String?) =
        showMessageDialog(context, message, code, listener, title)

    fun showMessagePopup(context: Context?, message: String?, code: String?, listener: DialogButtonListener?, title: String?) =
        showMessageDialog(context, message, code, listener, title)

    /** Switches the app's API type ("MONO" or "MSA", read by Tools.checkCallMono) and says so. */
    fun changeLanguage(apiType: String, activity: Activity) {
        com.galbenia.jazzworld.utils.AppPreferences.getInstance().setProdApiType(apiType)
        Toast.makeText(activity, apiType, Toast.LENGTH_SHORT).show()
    }

    fun showAlertDialog(context: Context?, message: String?, code: String?, listener: DialogButtonListener?, title: String?) =
        showMessageDialog(context, message, code, listener, title)

    fun showAlert(context: Context?, message: String?, code: String?, listener: DialogButtonListener?, title: String?) =
        showMessageDialog(context, message, code, listener, title)

    fun showInfoDialog(context: Context?, message: String?, code: String?, listener: DialogButtonListener?, title: String?) =
        showMessageDialog(context, message, code, listener, title)

    /** A message without buttons that closes itself after [durationMs] and then tells [callback]. */
    fun showMessageDialog(context: Context?, durationMs: Int, message: String?, callback: DismissCallback?) {
        val dialog = show(context, null, message, context?.getString(R.string.ok) ?: "OK", null, true, {}, {})
            ?: return
        dialog.setOnDismissListener { callback?.onDismiss() }
        Handler(Looper.getMainLooper()).postDelayed({ if (dialog.isShowing) dialog.dismiss() }, durationMs.toLong())
    }

    /** A short toast. */
    fun showToast(message: String?, context: Context?) {
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showMessage(message: String?, context: Context?) = showToast(message, context)

    /** The message in a snack bar at the bottom of the screen (the context's activity). */
    fun showSnackbar(context: Context?, message: String?, code: String?, listener: DialogButtonListener?, title: String?) {
        val activity = context as? Activity ?: return
        if (!isAlive(activity)) return
        val root = activity.findViewById<android.view.View>(android.R.id.content) ?: return
        snackbar?.dismiss()
        snackbar = Snackbar.make(root, message.orEmpty(), Snackbar.LENGTH_LONG).also { it.show() }
    }

    /** A dialog's outcome for screens that take all three: the answer (OK), a cancel, and the dialog closing. */
    interface OnDialogActionsListener {
        fun onDialogDismiss()
        fun onPopupCancelled()
        fun onPopUpCallback(result: Boolean, tag: String, value: String)
    }

    /** A message with one OK button: OK reports onPopUpCallback(true, code, ""), closing it onDialogDismiss. */
    fun showPopup(context: Context?, message: String?, code: String?, listener: OnDialogActionsListener, title: String?) {
        val dialog = show(context, title, message, context?.getString(R.string.ok) ?: "OK", null, true,
            { listener.onPopUpCallback(true, code.orEmpty(), "") }, {})
        dialog?.setOnDismissListener { listener.onDialogDismiss() }
    }

    /** Asks whether to delete (a saved card, a repeating payment): OK reports onPopUpCallback(true, type, ""), Cancel onPopupCancelled. */
    fun showDeleteConfirmation(context: Context?, type: String?, title: String?, message: String?, listener: OnDialogActionsListener) {
        val question = if (message.isNullOrBlank()) context?.getString(R.string.dialog_delete_card_message) else message
        val heading = if (title.isNullOrBlank()) context?.getString(R.string.dialog_delete_card) else title
        show(context, heading, question, context?.getString(R.string.ok) ?: "OK", context?.getString(R.string.cancel) ?: "Cancel",
            false, { listener.onPopUpCallback(true, type.orEmpty(), "") }, { listener.onPopupCancelled() })
    }

    // ------------------------------------------------------------------ confirmations

    /** A question with Continue (OK) and Cancel: each button reports its own callback. */
    fun showConfirmationDialog(context: Context?, title: String?, message: String?, type: String?, listener: DialogButtonListener?) {
        show(context, title, message, context?.getString(R.string.ok) ?: "OK", context?.getString(R.string.cancel) ?: "Cancel",
            false, { listener?.ContinueButtonClick() }, { listener?.CancelButtonClick() })
    }

    /**
     * A question given by a remote-config model (title, message, Yes and No texts): Yes reports
     * ContinueButtonClick, No CancelButtonClick.
     */
    fun showConfirmationDialog(context: Context?, confirmation: FirebaseConfirmationModel?, cancelable: Boolean, listener: DialogButtonListener?) {
        show(context, confirmation?.confirmationTitle, confirmation?.descriptionMessage,
            confirmation?.buttonYes ?: context?.getString(R.string.ok) ?: "OK",
            confirmation?.buttonNo ?: context?.getString(R.string.cancel) ?: "Cancel",
            cancelable, { listener?.ContinueButtonClick() }, { listener?.CancelButtonClick() })
    }

    /** A yes/no question ([showConfirmationDialog]); a blank [positive] keeps the OK label. */
    fun showConfirmationPopup(context: Context?, title: String?, message: String?, type: String?, listener: DialogButtonListener?, positive: String?) =
        showConfirmationDialog(context, title, message, type, listener, positive?.takeIf { it.isNotBlank() })

    /** A question with [positive] (Continue) and Cancel: each button reports its own callback. */
    fun showConfirmationDialog(context: Context?, title: String?, message: String?, type: String?, listener: DialogButtonListener?, positive: String?) {
        show(context, title, message, positive ?: context?.getString(R.string.ok) ?: "OK", context?.getString(R.string.cancel) ?: "Cancel",
            false, { listener?.ContinueButtonClick() }, { listener?.CancelButtonClick() })
    }

    /** A message with one OK button, under the name the manage-numbers screen uses. */
    fun showPopUpMessage(context: Context?, message: String?, code: String?, listener: DialogButtonListener?, title: String?) =
        showMessageDialog(context, message, code, listener, title)

    /** A confirmed action's answer. */
    interface ConfirmActionListener {
        fun onConfirm()
    }

    /** Asks [message] ([title] when given): OK reports onConfirm, Cancel only closes. */
    fun showConfirmDialog(context: Context?, message: String?, title: String?, type: String?, listener: ConfirmActionListener?) {
        show(context, title, message, context?.getString(R.string.ok) ?: "OK", context?.getString(R.string.cancel) ?: "Cancel",
            false, { listener?.onConfirm() }, {})
    }

    /** Asks the user to verify the number first (Verify Number): OK reports onConfirm, Cancel only closes. */
    fun showVerifyNumberDialog(context: Context?, listener: ConfirmActionListener?) {
        show(context, null, context?.getString(R.string.verify_number), context?.getString(R.string.ok) ?: "OK",
            context?.getString(R.string.cancel) ?: "Cancel", false, { listener?.onConfirm() }, {})
    }

    /** Asks whether to remove the linked number [msisdn] ([name]): OK reports onConfirm, Cancel only closes. */
    fun showSwitchNumberPopUp(context: Context?, type: String?, name: String?, msisdn: String?, listener: ConfirmActionListener?) {
        show(context, name, context?.getString(R.string.dialog_remove_number, msisdn.orEmpty()), context?.getString(R.string.ok) ?: "OK",
            context?.getString(R.string.cancel) ?: "Cancel", false, { listener?.onConfirm() }, {})
    }

    /** Asks to renew [offer] (its name and price): Continue reports ContinueButtonClick. */
    fun showRenewDialog(context: Context?, offer: OfferObject?, listener: DialogButtonListener?) =
        showSubscribeDialog(context, offer, listener)

    /** Asks to unsubscribe from an offer of [price] for [validity]: Continue reports ContinueButtonClick. */
    fun showUnsubscribeDialog(context: Context?, price: String?, validity: String?, type: String?, listener: DialogButtonListener?, title: String?) =
        showConfirmationDialog(context, title, context?.getString(R.string.dialog_unsubscribe_confirm, price.orEmpty(), validity.orEmpty()), type, listener)

    /** The answer to a submitted complaint's dialog: view the complaints, or close it. */
    interface DialogResultListener {
        fun onConfirm()
        fun onDismiss()
    }

    /** A submitted complaint's message: "View complaints" reports onConfirm, OK reports onDismiss. */
    fun showComplaintSubmittedDialog(context: Context?, message: String?, listener: DialogResultListener?) {
        show(context, null, message, context?.getString(R.string.view_complaints) ?: "View complaints", context?.getString(R.string.ok) ?: "OK",
            false, { listener?.onConfirm() }, { listener?.onDismiss() })
    }

    /** A confirmed question's answer. */
    interface DialogCallback {
        fun onConfirm() {}
    }

    /** Asks [message] with OK and Cancel: OK reports onConfirm, Cancel only closes. */
    fun showConfirmationDialog(message: String?, context: Context?, callback: DialogCallback?) {
        show(context, null, message, context?.getString(R.string.ok) ?: "OK", context?.getString(R.string.cancel) ?: "Cancel",
            false, { callback?.onConfirm() }, {})
    }

    /** Asks whether to delete: OK reports onConfirm, Cancel only closes. */
    fun showDeleteDialog(message: String?, context: Context?, callback: DialogCallback?) =
        showConfirmationDialog(message, context, callback)

    /** A tasbeeh saved from the add/edit dialog; the receiver closes the dialog when it accepts it. */
    interface LansalorAddCallback {
        fun onLansalorSaved(lansalorModel: LansalorModel, addDialog: AlertDialog)
    }

    /**
     * The tasbeeh name and count form, empty for a new tasbeeh or filled from [lansalor] to edit it
     * (its count reached and set carry over). Save with a name and a count above zero reports the
     * entry and leaves the dialog open for the callback to close; otherwise it asks for both.
     */
    fun showAddDialog(context: Context?, lansalor: LansalorModel?, callback: LansalorAddCallback) {
        if (!isAlive(context)) return
        val name = EditText(context).apply { hint = context!!.getString(R.string.tasbeehname); setText(lansalor?.title.orEmpty()) }
        val count = EditText(context).apply {
            hint = context!!.getString(R.string.tasbeehcount)
            inputType = InputType.TYPE_CLASS_NUMBER
            setText(lansalor?.total.orEmpty())
        }
        val form = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 24, 48, 0); addView(name); addView(count) }
        val dialog = AlertDialog.Builder(context)
            .setTitle(if (lansalor == null) R.string.createtasbeeh else R.string.edit_lansalor)
            .setView(form)
            .setPositiveButton(R.string.save, null)
            .setNegativeButton(R.string.cancel, null)
            .create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val title = name.text.toString().trim()
            val total = count.text.toString().trim().toIntOrNull() ?: 0
            if (title.isEmpty() || total <= 0) {
                showToast(context!!.getString(R.string.enter_required_fileds), context)
            } else {
                callback.onLansalorSaved(
                    LansalorModel(title, total.toString(), lansalor?.achieved ?: "0", lansalor?.round ?: "0", lansalor?.itemPosition ?: 0), dialog)
            }
        }
    }

    fun showConfirmation(context: Context?, title: String?, message: String?, type: String?, listener: DialogButtonListener?) =
        showConfirmationDialog(context, title, message, type, listener)

    /** A date picker opened at today; the chosen date is written into [field] as dd-MM-yyyy. */
    fun showDatePicker(context: Context?, field: android.widget.EditText?) {
        if (!isAlive(context) || field == null) return
        val today = java.util.Calendar.getInstance()
        android.app.DatePickerDialog(context!!, { _, year, month, day ->
            field.setText(String.format(java.util.Locale.ENGLISH, "%02d-%02d-%04d", day, month + 1, year))
        }, today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH)).show()
    }

    fun showDialog(context: Context?, title: String?, message: String?, type: String?, listener: DialogButtonListener?) =
        showConfirmationDialog(context, title, message, type, listener)

    fun showUnsubscribeDialog(context: Context?, title: String?, message: String?, type: String?, listener: DialogButtonListener?) =
        showConfirmationDialog(context, title, message, type, listener)

    /** Asks to subscribe to [offer] (its name and price); Continue reports ContinueButtonClick. */
    fun showSubscribeDialog(context: Context?, offer: OfferObject?, listener: DialogButtonListener?) {
        val message = context?.getString(R.string.dialog_subscribe_confirm, offer?.offerName.orEmpty(), offer?.price.orEmpty())
        showConfirmationDialog(context, offer?.offerName, message, null, listener)
    }

    /**
     * The game bundles to subscribe to (name and price each), under the popup's title: picking one
     * reports onBundleSelected and then ContinueButtonClick; the No button reports
     * CancelButtonClick.
     */
    fun showSubscriptionDialog(
        context: Context?,
        confirmation: FirebaseConfirmationModel?,
        cancelable: Boolean,
        bundles: GameBundlesModel?,
        listener: DialogButtonListener?,
        subscriptionListener: SubscriptionListener?,
    ) {
        if (!isAlive(context)) return
        val items = bundles?.data?.bundles.orEmpty()
        val labels = items.map { listOfNotNull(it.offerNameEn, it.price?.let { price -> "Rs. $price" }).joinToString(" - ") }
        currentDialog?.let { if (it.isShowing) it.dismiss() }
        val dialog = AlertDialog.Builder(context)
            .setTitle(bundles?.data?.popupTitle ?: confirmation?.confirmationTitle.orEmpty())
            .setCancelable(cancelable)
            .setItems(labels.toTypedArray()) { d, which ->
                d.dismiss()
                subscriptionListener?.onBundleSelected(items[which])
                listener?.ContinueButtonClick()
            }
            .setNegativeButton(confirmation?.buttonNo ?: context!!.getString(R.string.cancel)) { d, _ ->
                d.dismiss(); listener?.CancelButtonClick()
            }
            .create()
        currentDialog = dialog
        dialog.show()
    }

    /** Tells that a permission is needed; OK opens the app's page in the system settings to grant it. */
    fun showPermissionDialog(message: String?, activity: Activity?) {
        show(activity, null, message, activity?.getString(R.string.ok) ?: "OK", activity?.getString(R.string.cancel) ?: "Cancel", true, {
            activity?.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }, {})
    }

    // ------------------------------------------------------------------ results

    /** The outcome of a purchase with the balance left after it; OK reports onOkButtonClick. */
    fun showBalanceDialog(context: Context?, balance: String?, message: String?, listener: OkButtonListener?) {
        val text = if (balance.isNullOrBlank()) message.orEmpty()
        else message.orEmpty() + "\n\n" + (context?.getString(R.string.dialog_remaining_balance, balance) ?: balance)
        show(context, null, text, context?.getString(R.string.ok) ?: "OK", null, false, { listener?.onOkButtonClick() }, {})
    }

    /** A recharge or recommended offer's outcome: [title], the message and the balance left; OK reports onOkButtonClick. */
    fun showRechargeDialog(context: Context?, balance: String?, title: String?, message: String?, listener: OkButtonListener?) {
        val text = if (balance.isNullOrBlank()) message.orEmpty()
        else message.orEmpty() + "\n\n" + (context?.getString(R.string.dialog_remaining_balance, balance) ?: balance)
        show(context, title, text, context?.getString(R.string.ok) ?: "OK", null, false, { listener?.onOkButtonClick() }, {})
    }

    /** A saved custom bundle's price check / purchase outcome with the balance; OK reports onOkButtonClick. */
    fun showPriceCheckDialog(context: Context?, balance: String?, message: String?, listener: OkButtonListener?) =
        showBalanceDialog(context, balance, message, listener)

    /** Continue with a saved custom bundle (its validity in days and price) or Cancel. */
    fun showSavedOfferConfirmDialog(context: Context?, validity: Int, price: String?, listener: DialogButtonListener?) {
        val days = context?.resources?.getQuantityString(R.plurals.lbl_small_days, validity, validity).orEmpty()
        show(context, null, days + "\n" + (context?.getString(R.string.rs_tv) ?: "Rs.") + " " + price.orEmpty(),
            context?.getString(R.string.continue_txt) ?: "Continue", context?.getString(R.string.cancel) ?: "Cancel",
            false, { listener?.ContinueButtonClick() }, { listener?.CancelButtonClick() })
    }

    /** A message with one OK button, under the name the saved offers screen uses. */
    fun showRetryErrorDialog(context: Context?, message: String?, code: String?, listener: DialogButtonListener?, title: String?) =
        showMessageDialog(context, message, code, listener, title)

    /** [showBalanceDialog] after a subscribe/unsubscribe ([actionType] names which). */
    fun showSubscriptionResultDialog(context: Context?, balance: String?, message: String?, actionType: String?, listener: OkButtonListener?) =
        showBalanceDialog(context, balance, message, listener)

    fun showSubscriptionSuccess(context: Context?, balance: String?, message: String?, actionType: String?, listener: OkButtonListener?) =
        showBalanceDialog(context, balance, message, listener)

    fun showSuccessPopup(context: Context?, balance: String?, message: String?, actionType: String?, listener: OkButtonListener?) =
        showBalanceDialog(context, balance, message, listener)

    fun showSuccessDialog(context: Context?, balance: String?, message: String?, actionType: String?, listener: OkButtonListener?) =
        showBalanceDialog(context, balance, message, listener)

    // ------------------------------------------------------------------ caller tunes

    /** A tune dialog's callbacks: onConfirmClick is its confirm button (these dialogs call no view callback). */
    interface DialogPositionListener {
        fun onDialogViewAdded(currentDialogPosition: Int, addDialogView: android.view.View)
        fun onConfirmClick()
        fun onDialogViewUpdated(currentDialogPosition: Int, addDialogView: android.view.View)
    }

    /** Closes the dialog on screen, if any. */
    fun clearDialogs() {
        currentDialog?.let { if (it.isShowing) it.dismiss() }
        currentDialog = null
    }

    /** A subscriber sets [tune] as the caller tune: "Use tune" reports onConfirmClick. */
    fun showSetTuneDialog(
        checkRbtStat: MutableLiveData<RbtStatusModel>, rbtPriceList: MutableLiveData<JazzTopTenResponse>,
        context: Context?, tune: EvsaVioModel?, listener: DialogPositionListener?
    ) {
        show(context, tune?.title, context?.getString(R.string.dialog_set_tune_msg, tune?.title.orEmpty()),
            context?.getString(R.string.use_tune) ?: "Use tune", context?.getString(R.string.cancel) ?: "Cancel",
            false, { listener?.onConfirmClick() }, {})
    }

    /**
     * A number without the service subscribes and sets [tune] in one go (the subscription's price for
     * the number's type and the tune's price): "Subscribe & set tune" reports onConfirmClick.
     */
    fun showPurchaseTuneDialog(
        checkRbtStat: MutableLiveData<RbtStatusModel>, rbtPriceList: MutableLiveData<JazzTopTenResponse>,
        context: Context?, tune: EvsaVioModel?, listener: DialogPositionListener?
    ) {
        val prices = rbtPriceList.value
        val price = if (DataManager.getInstance().isPostpaid()) prices?.postpaidTunePrice else prices?.prepaidTunePrice
        show(context, tune?.title,
            context?.getString(R.string.jazz_confirm_description, tune?.title.orEmpty(), price.orEmpty(), prices?.defaultTunePrice.orEmpty()),
            context?.getString(R.string.subscribe_set_tune) ?: "Subscribe", context?.getString(R.string.cancel) ?: "Cancel",
            false, { listener?.onConfirmClick() }, {})
    }

    /** Asks to subscribe to caller tunes: Subscribe reports ContinueButtonClick, Cancel CancelButtonClick. */
    fun showSubscribeDialog(
        rbtStatus: MutableLiveData<RbtStatusModel>, context: Context?, topTenResponse: JazzTopTenResponse?,
        listener: DialogButtonListener?
    ) {
        show(context, context?.getString(R.string.subscribe_to_jazz_tune_heading),
            context?.getString(R.string.are_you_sure_you_want_to_continue),
            context?.getString(R.string.subscribe) ?: "Subscribe", context?.getString(R.string.cancel) ?: "Cancel",
            false, { listener?.ContinueButtonClick() }, { listener?.CancelButtonClick() })
    }

    /** Asks to unsubscribe from caller tunes: Unsubscribe reports ContinueButtonClick, Cancel CancelButtonClick. */
    fun showUnsubscribeDialog(context: Context?, listener: DialogButtonListener?) {
        show(context, null, context?.getString(R.string.are_you_sure_do_you_want_to_unsubscribe_jazz_tune),
            context?.getString(R.string.unsubscribe_button) ?: "Unsubscribe", context?.getString(R.string.cancel) ?: "Cancel",
            false, { listener?.ContinueButtonClick() }, { listener?.CancelButtonClick() })
    }

    /** The two buttons of the dialog shown when a session token could not be refreshed. */
    interface ErrorPopupListener {
        fun OnLogoutButtonClick()
        fun OnRetryButtonClick()
    }

    /** Tells that the session could not be renewed: the user logs out or tries again. */
    @JvmStatic
    fun showRefreshTokenErrorPopup(activity: Activity?, listener: ErrorPopupListener) {
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.invalid_session))
            .setCancelable(false)
            .setPositiveButton(R.string.retry) { dialog, _ ->
                dialog.dismiss()
                listener.OnRetryButtonClick()
            }
            .setNegativeButton(R.string.logout) { dialog, _ ->
                dialog.dismiss()
                listener.OnLogoutButtonClick()
            }
            .show()
    }

    /** The city a user picks from the city list. */
    interface CitySelectionCallback {
        fun onCitySelected(settingsModel: IslamicSettingsModel)
    }

    /**
     * The faith cities to pick from (names in the app's language), the current one checked. The
     * pick goes to the callback on a copy of the saved faith settings carrying the picked city.
     */
    @JvmStatic
    fun showCitySelectionDialog(activity: Activity?, current: IslamicCityModel?, cities: List<IslamicCityModel?>?,
                                callback: CitySelectionCallback) {
        if (!isAlive(activity)) return
        val list = cities.orEmpty().filterNotNull()
        val names = list.map { (if (locale.LanguageHelper.isUrdu(activity)) it.nameUr else it.nameEn).orEmpty() }.toTypedArray()
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(names, list.indexOfFirst { it.id == current?.id }) { dialog, which ->
                dialog.dismiss()
                val settings = com.galbenia.jazzworld.shared.utils.PrefUtils.getIslamicSettings(activity) ?: IslamicSettingsModel()
                callback.onCitySelected(settings.withCity(list[which]))
            }
            .show()
    }
}
