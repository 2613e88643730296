/*
 * Lets the user pick a number category from a spinner, search for matching numbers through a view
 * model, and either open a results screen or show a dialog. init gets the view model, binds it,
 * registers the observers and sets up the terms text, the spinner and its selection listener.
 * Selecting an item fills the shared selectedItem and request fields, which onSearchCynClick then
 * sends and logs. Errors from the view model appear in a popup. Every activity cast assumes the
 * fragment is hosted by ChooseYourNumberActivity.
 */
package com.galbenia.jazzworld.usecase.chooseyournumber.fragments

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.FormSubmissionTracker
import com.galbenia.jazzworld.appmodels.chooseyournumber.ChooseYourNumbersListItem
import com.galbenia.jazzworld.appmodels.chooseyournumber.request.ChooseYourNumbersListRequest
import com.galbenia.jazzworld.appmodels.chooseyournumber.response.ChooseNumberListData
import com.galbenia.jazzworld.appmodels.chooseyournumber.response.ChooseYourNumbersListResponse
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.chooseyournumber.ChooseYourNumberActivity
import com.galbenia.jazzworld.usecase.chooseyournumber.ChooseYourNumberResultActivity
import com.galbenia.jazzworld.usecase.chooseyournumber.ChooseYourNumberViewModel
import com.galbenia.jazzworld.usecase.settings.settingsContent.SettingsContentActivity
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import app.util.AppUtils
import e6.ErrorMessages
import dialogs.DialogHelper
import config.AppConfig
import l6.ConfirmationDialog
import m2.NumberSpinnerAdapter
import n2.SearchCynListener
import org.jetbrains.anko.doAsync
import databinding.FragmentTypeBinding

class ChooseTypeFragment : BaseFragment<FragmentTypeBinding>(), SearchCynListener {

    /**
     * Assigned only in init and scoped to this fragment, so it stays null until init runs.
     */
    var viewModel : ChooseYourNumberViewModel? = null
        private set
    /**
     * Spinner positions index straight into this list, so its order must match the order given to
     * the adapter.
     */
    val numberItems : ArrayList<ChooseYourNumbersListItem>? = ArrayList<ChooseYourNumbersListItem>()
    /**
     * Stays null until the spinner reports its first selection.
     */
    var selectedItem : ChooseYourNumbersListItem? = null
    /**
     * One request object is reused: the spinner listener changes its fields in place and each
     * search sends it as it stands.
     */
    val request = ChooseYourNumbersListRequest()

    override fun getLayoutId(): Int {
        return R.layout.fragment_type
    }

    override fun init(savedInstanceState: Bundle?) {
        viewModel = ViewModelProviders.of(this).get(ChooseYourNumberViewModel::class.java)
        binding?.let {
            it.viewModel = viewModel
            it.listener = this
            this.observeNumbersList()
            setupTermsText()
            setupTypeSpinner()
            setupSpinnerListener()
            observeErrorText()
        }
    }

    override fun  onDestroyView() {
        super.onDestroyView()
    }

    override fun onSearchCynClick(view : View) {
        // Sends the request as last filled by the spinner listener, so the fields stay unset if
        // nothing was selected.
        viewModel?.searchNumbers((activity as ChooseYourNumberActivity), request)
        logSearchEvent()
    }
    private fun logSearchEvent() {
        // Tracking runs on a background thread, and exceptions there are only printed, so a
        // failure cannot affect the search.
        doAsync {
            try {
                // Nothing is tracked until an item with a non-empty name has been selected.
                if (AppUtils.isNotNullOrEmpty(selectedItem?.name)) {
                    FormSubmissionTracker.trackSearchEvent(AppConfig.msisdn(), selectedItem?.name, "030", "","");
                }
            } catch (e : Exception) {
                e.printStackTrace();
            }
        }
    }

    private fun  observeNumbersList() {

        // A non-null response with at least one msisdn opens the results screen. A null response,
        // null data or an empty list, such as a list of size 0, shows the confirmation dialog
        // instead.
        val numbersObserver = Observer<ChooseYourNumbersListResponse> { response ->
            if(response != null && (response.data?.msisdnlist?.size ?: 0) > 0) {
                val bundle = Bundle()
                // The list is cast to ArrayList because putParcelableArrayList needs that type.
                // The result activity receives it under this key.
                bundle.putParcelableArrayList("ChooseNumbersList",
                    response?.data?.msisdnlist as ArrayList<ChooseNumberListData>)
                (activity as ChooseYourNumberActivity).startNewActivity(
                    (activity as ChooseYourNumberActivity),
                    ChooseYourNumberResultActivity::class.java, bundle
                )
            } else {

                ConfirmationDialog.show((activity as ChooseYourNumberActivity), object : ConfirmationDialog.Listener {
                    override fun ContinueButtonClick() {
                        // nothing to do, the dialog only informs the user
                    }
                }
                )

            }
        }
        // Using the fragment as lifecycle owner delivers responses only while it is started, and
        // stops them once it is destroyed.
        viewModel?.numbersList?.observe(this, numbersObserver)
    }

    private fun setupTypeSpinner() {

        // Adds nine entries, which become spinner positions 0 to 8 in this order.
        numberItems?.add(ErrorMessages.ItemBuilder(context!!).item1())
        numberItems?.add(ErrorMessages.ItemBuilder(context!!).item2())
        numberItems?.add(ErrorMessages.ItemBuilder(context!!).item3())
        numberItems?.add(ErrorMessages.ItemBuilder(context!!).item4())
        numberItems?.add(ErrorMessages.ItemBuilder(context!!).item5())
        numberItems?.add(ErrorMessages.ItemBuilder(context!!).item6())
        numberItems?.add(ErrorMessages.ItemBuilder(context!!).item7())
        numberItems?.add(ErrorMessages.ItemBuilder(context!!).item8())
        numberItems?.add(ErrorMessages.ItemBuilder(context!!).item9())

        // Adapter setup errors are swallowed, which leaves the spinner without an adapter.
        try {
            if (numberItems != null) {
                val numberSpinnerAdapter = NumberSpinnerAdapter((activity as ChooseYourNumberActivity), numberItems!!)
                view?.findViewById<AppCompatSpinner>(R.id.type_frag_type)?.adapter = numberSpinnerAdapter
            }
        } catch (e : Exception) {

        }


    }

    private fun setupTermsText() {
        try {
            // The final text is the terms string, then a space, then the read-more label, and only
            // that label becomes clickable.
            val spannableStringBuilder = SpannableStringBuilder(
                getString(
                    R.string.term_condition_text
                )
            )

            // +1 for the space placed before the "read more" link
            val start = getString(
                R.string.term_condition_text
            ).length + 1

            // Example: a 10-character terms string gives start 11, and a 9-character label gives
            // end 20, which is the full 20-character text.
            val end = start + getString(
                R.string.cyn_read_more
            ).length

            // This must run before setSpan, because the span range lies past the end of the
            // unappended text and setSpan would reject it.
            spannableStringBuilder.append(" " + getString(R.string.cyn_read_more))
            // the "read more" link opens the terms and conditions screen
            spannableStringBuilder.setSpan( object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    // The content screen gets the terms identifier under the key "identifier.key".
                    bundle.putString("identifier.key", ErrorMessages.termsIdentifier())
                    (activity as ChooseYourNumberActivity)
                        .startNewActivity(
                            (activity as ChooseYourNumberActivity),
                            SettingsContentActivity::class.java,
                            bundle
                        )

                }

                // Keeps the default link styling, then recolours the link and removes its
                // underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor((activity as ChooseYourNumberActivity), R.color.cyn_read_more)
                    ds.isUnderlineText = false

                }
            },
                start,
                end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            view?.findViewById<JazzRegularTextView>(R.id.terms_and_condition_text_id)?.text = spannableStringBuilder
            // Without LinkMovementMethod, the ClickableSpan would never receive touches.
            view?.findViewById<JazzRegularTextView>(R.id.terms_and_condition_text_id)?.movementMethod = LinkMovementMethod.getInstance()

        } catch ( e : java.lang.Exception) {
            e.printStackTrace()
        }

    }

    fun setupSpinnerListener() {

        view?.findViewById<AppCompatSpinner>(R.id.type_frag_type)?.setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long
            ) {
                // Relies on the adapter holding the same items in the same order as numberItems.
                selectedItem = numberItems?.get(position)

                // Both param3 and searchCriteria carry the level id. The fixed "030" matches the
                // code passed to tracking, and the pattern "*" places no restriction on digits.
                request?.param3 = selectedItem?.levelid
                request?.param2 = "030"
                request?.searchCriteria = selectedItem?.levelid
                request?.pattern = "*"
                // The qualified this@ refers to the fragment's own view, because the callback's
                // view parameter shadows it.
                this@ChooseTypeFragment.view?.findViewById<JazzRegularTextView>(R.id.cyn_example_hint)?.text = selectedItem?.displayValue

            }

            // Leaves the previous selection and request untouched.
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
    }



    private fun observeErrorText() {
            // The two known error strings are replaced by localized resource messages, any other
            // non-null text is shown as it is, and null is ignored.
            val errorText=Observer<String> { errorText ->
                when (errorText) {
                    ErrorMessages.networkErrorMessage() -> showError(
                        resources.getString(R.string.error_msg_network),
                        false
                    )
                    ErrorMessages.noConnectivityMessage() -> showError(
                        resources.getString(R.string.error_msg_no_connectivity),
                        false
                    )
                    else -> if (errorText != null) {
                        showError(errorText, false)
                    }
                }
            }

            viewModel?.errorText?.observe(this, errorText)
    }

    /**
     * isNetwork only chooses the action button text passed to the popup. Every call in this
     * fragment passes false, so "-2" is used.
     */
    private fun showError(message: String?, isNetwork: Boolean) {
        if (message != null) {
            var actionButtonText: String = "-2"
            if (isNetwork) {
                actionButtonText = "0"
            }

            DialogHelper.showMessagePopup((activity as ChooseYourNumberActivity), message, actionButtonText, object : DialogHelper.DialogButtonListener {
                override fun ContinueButtonClick() {
                }

                override fun CancelButtonClick() {
                }

            }, "")
        }
    }

}
