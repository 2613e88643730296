/*
 * Buy-device screen built on BaseActivityBottomGrid with the activity_buy_device layout. Its init
 * gets a BuyDeviceViewModel scoped to this activity, binds it to mDataBinding, builds a
 * PopularityDialog from four labels and then calls postInit.
 */
package com.galbenia.jazzworld.usecase.buyDevice

import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid

import databinding.ActivityBuyDeviceBinding
import popups.PopularityDialog

class BuyDeviceActivity : BaseActivityBottomGrid<ActivityBuyDeviceBinding>() {

    private fun createPopularityDialog() {
        val list = ArrayList<String>()
        list.add("Popularity")
        list.add("Popularity1")
        list.add("Popularity2")
        list.add("Popularity3")

        val popularityDialog = PopularityDialog(this,list)


    }

    /**
     * lateinit: reading it before init assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var buyDeviceViewModel: BuyDeviceViewModel

    override fun init(savedInstanceState: Bundle?) {
        // ViewModelProviders.of(this) returns the same instance for this activity across
        // configuration changes.
        buyDeviceViewModel= ViewModelProviders.of(this).get(BuyDeviceViewModel::class.java)




        // If mDataBinding is null, the view model is not bound.
        mDataBinding?.setViewModel(buyDeviceViewModel)

        createPopularityDialog()
        postInit()

    }

    private fun postInit() {

    }

    /**
     * Sets activity_buy_device as the content view.
     */
    override fun setLayout() {
        setContentView(R.layout.activity_buy_device)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }
}
