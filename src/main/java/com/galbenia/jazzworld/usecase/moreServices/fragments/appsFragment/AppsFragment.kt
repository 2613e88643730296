package com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.BaseFragment
import com.galbenia.jazzworld.usecase.moreServices.fragments.appsFragment.response.AppResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools

/**
 * The more services screen's apps page: the apps the backend lists (AppsFragmentViewModel), one
 * row each; a row opens the app's store link. An error shows its message in place of the list.
 */
class AppsFragment : BaseFragment<ViewDataBinding>() {
    lateinit var appsFragmentViewModel: AppsFragmentViewModel

    override fun getLayoutId(): Int = R.layout.fragment_apps

    override fun initView(savedInstanceState: Bundle?) {
        appsFragmentViewModel = ViewModelProviders.of(this).get(AppsFragmentViewModel::class.java)
        val list = requireView().findViewById<RecyclerView>(R.id.apps_recyclerview)!!
        list.layoutManager = LinearLayoutManager(context)
        appsFragmentViewModel.appResponse.observe(viewLifecycleOwner, Observer<AppResponse> { response ->
            list.adapter = AppsAdapter(response?.data?.appsList ?: emptyList()) { app ->
                if (Tools.isValidValue(app.link)) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.link)))
            }
        })
        appsFragmentViewModel.errorText.observe(viewLifecycleOwner, Observer<String> { error ->
            requireView().findViewById<TextView>(R.id.apps_no_data_found)!!.text = when (error) {
                AppConstants.networkErrorCode -> getString(R.string.error_msg_network)
                AppConstants.noInternetErrorCode -> getString(R.string.error_msg_no_connectivity)
                else -> error
            }
        })
        appsFragmentViewModel.loadApps(activity)
    }
}
