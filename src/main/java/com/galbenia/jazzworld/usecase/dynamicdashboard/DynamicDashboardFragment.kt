package com.galbenia.jazzworld.usecase.dynamicdashboard

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.usecase.BaseFragment
import org.jetbrains.anko.doAsync

/**
 * The legacy home's dashboard: the widgets the backend publishes for the signed-in number, loaded
 * by [DynamicDashboardViewModel] and kept in [dynamicModes] in the order they are shown.
 */
class DynamicDashboardFragment : BaseFragment<ViewDataBinding>() {

    lateinit var mViewModel: DynamicDashboardViewModel

    /** The eligible widgets, in the order shown. */
    val dynamicModes = ArrayList<WidgetModel>()

    override fun getLayoutId(): Int = R.layout.fragment_dynamic_dashboard

    override fun init(savedInstanceState: Bundle?) {
        mViewModel = ViewModelProvider(this).get(DynamicDashboardViewModel::class.java)
        // screen tracking
        doAsync(task = DynamicDashboardFragmentInitClosure2)
        mViewModel.getEligible().observe(viewLifecycleOwner) { eligible ->
            dynamicModes.clear()
            eligible?.widgetsList?.let { dynamicModes.addAll(it) }
        }
        mViewModel.requestDynamicDashboardWidgets(requireContext(), false, false)
    }
}
