/*
 * Shows the headquarter address and a list of other-network contacts, and turns the email, phone
 * and location values the view model emits into outside actions through Tools. init wires the data
 * binding, attaches four LiveData observers and then asks the view model to load contacts. The
 * response observer stores the result and passes it to updateContactDetails, which fills the
 * address view and sets the RecyclerView adapter. Taps on list entries come back through
 * onContactUsClickNumber, and a hidden tap counter on the language toggle rotates the stored
 * language type.
 */
package com.galbenia.jazzworld.usecase.socialcontact

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.contactsocial.ContactsUsOnSocialResponse
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import contactadapter.ContactUsSocialAdapter
import contactviewmodel.ContactUsSocialViewModel
import contract.ContactUsCallbacks
import databinding.ActivityContactUsBinding
import dialogs.DialogHelper
import locale.LanguageHelper
import org.jetbrains.anko.doAsync

/**
 * ContactUsSocialActivity displays the headquarter address and other network contact details.
 */
class ContactUsSocialActivity : BaseActivityBottomGrid<ActivityContactUsBinding>(), ContactUsCallbacks,
    ContactUsSocialAdapter.ContactUsSocialAdapterListener {
    /**
     * Set in init; calls made before that are skipped by the ?. chains rather than failing.
     */
    var mActivityViewModel: ContactUsSocialViewModel? = null
    var contactUsSocialAdapter: ContactUsSocialAdapter? = null
    var contactsUsOnSocialResponse: ContactsUsOnSocialResponse? = null
    /**
     * Counts taps on the language toggle and is reset to 0 only when it reaches 7, so taps add up
     * across separate bursts while this activity instance lives.
     */
    var increment = 0

    override fun setLayout() {
        setContentView(R.layout.activity_contact_us)
    }

    private fun observeContactsResponse() {
        mActivityViewModel?.contactsResponse()?.observe(this, androidx.lifecycle.Observer { response ->
            contactsUsOnSocialResponse = response
            updateContactDetails(response)
        })
    }

    private fun observeEmailAddress() {
        mActivityViewModel?.emailAddress()?.observe(this, androidx.lifecycle.Observer { value ->
            if (Tools.isValidValue(value))
                Tools.openUrl(this, value)
        })
    }

    private fun observeDialNumber() {
        mActivityViewModel?.dialNumber()?.observe(this, androidx.lifecycle.Observer { number ->
            if (Tools.isValidValue(number))
                Tools.dialNumber(this, number)
        })
    }

    private fun observeLocation() {
        mActivityViewModel?.location()?.observe(this, androidx.lifecycle.Observer { url ->
            if (Tools.isValidValue(url))
                // Only the text after the first "@@@" becomes the destination, e.g. "abc@@@x"
                // gives destination=x; with no "@@@" the whole value is used, since substringAfter
                // returns its input when the delimiter is missing.
                Tools.openUrl(
                    this, "https://www.google.com/maps/dir/?api=1&destination=" +
                            url.substringAfter("@@@") + "&travelmode=driving"
                )
        })
    }

    private fun updateContactDetails(contactsUsOnSocialResponse: ContactsUsOnSocialResponse?) {
        val isEnglish = LanguageHelper.isEnglish(this)
        if (isEnglish) {
            val addressEn = contactsUsOnSocialResponse?.data?.addressEn

            if (Tools.isValidValue(addressEn)) {
               val view = findViewById<JazzRegularTextView>(R.id.tv_headquarter_address)
                view?.text = contactsUsOnSocialResponse?.data?.addressEn
            }
        } else {
            val addressUr = contactsUsOnSocialResponse?.data?.addressUr

            if (Tools.isValidValue(addressUr)) {
                findViewById<JazzRegularTextView>(R.id.tv_headquarter_address)?.setText("\u200F" + contactsUsOnSocialResponse?.data?.addressUr)
            }
        }
        val otherNetwork = contactsUsOnSocialResponse?.data?.otherNetwork

        // A null or empty otherNetwork list leaves any earlier adapter in place rather than
        // clearing the list.
        if (otherNetwork != null) {
            if (otherNetwork.size > 0) {
                contactUsSocialAdapter = ContactUsSocialAdapter(this, otherNetwork, this)
                findViewById<RecyclerView>(R.id.rv_contactList)?.adapter = contactUsSocialAdapter
            }
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        mActivityViewModel = ViewModelProviders.of(this).get(ContactUsSocialViewModel::class.java)
        mDataBinding?.viewModel = mActivityViewModel
        mDataBinding?.lifecycleOwner = this
        settingToolbarName()
        observeContactsResponse()
        observeEmailAddress()
        observeDialNumber()
        observeLocation()
        // Starts the fetch whose result reaches updateContactDetails through the contactsResponse
        // observer attached above.
        mActivityViewModel?.loadContacts(this)

        // Screen tracking runs off the main thread, and any exception it throws is caught and
        // dropped here.
        this.doAsync {
            try {
                TecAnalytics.trackScreen(
                    AnalyticsEvents.contactUsScreen()
                )
            } catch (ignored: Exception) {
            }
        }

        // Tapping seven times cycles the stored language type
        mDataBinding?.languageToggle?.setOnClickListener {
            increment++

            if (increment == 7) {
                increment = 0

                // Stored type 0 goes to 1 (MONO), 1 to 2 (MSA) and 2 back to 1, so 0 is never
                // reached again; any other stored value changes nothing, though the counter is
                // still reset.
                if (AppPreferences.getInstance().getLanguageType() == 0) {
                    AppPreferences.getInstance().setLanguageType(1)
                    DialogHelper.changeLanguage("MONO", this)
                } else if (AppPreferences.getInstance().getLanguageType() == 1) {
                    AppPreferences.getInstance().setLanguageType(2)
                    DialogHelper.changeLanguage("MSA", this)
                } else if (AppPreferences.getInstance().getLanguageType() == 2) {
                    AppPreferences.getInstance().setLanguageType(1)
                    DialogHelper.changeLanguage("MONO", this)
                }
            }
        }
    }

    override fun onBackButtonClick(view: View) {
        finish()
    }

    /**
     * Adapter listener callback for a tapped contact; invalid numbers are ignored.
     */
    override fun onContactUsClickNumber(contactNumber: String?) {
        if (Tools.isValidValue(contactNumber))
            Tools.dialNumber(this, contactNumber)
    }

    private fun settingToolbarName() {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.contactus_title)
    }
}
