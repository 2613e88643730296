package com.galbenia.jazzworld.usecase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Base of the View-based fragments. A fragment names its layout in getLayoutId(); the layout is
 * inflated and bound (binding) in onCreateView, and the fragment's setup hook (init, initView,
 * onViewCreated(Bundle?) or onSetup, whichever it overrides) runs once the view stands.
 */
abstract class BaseFragment<T : ViewDataBinding> : Fragment() {

    var binding: T? = null

    abstract fun getLayoutId(): Int

    open fun init(savedInstanceState: Bundle?) {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun onViewCreated(savedInstanceState: Bundle?) {}

    open fun onSetup(savedInstanceState: Bundle?) {}

    fun getDataBinding(): T? = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding?.lifecycleOwner = viewLifecycleOwner
        return binding?.root ?: inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(savedInstanceState)
        initView(savedInstanceState)
        onViewCreated(savedInstanceState)
        onSetup(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
