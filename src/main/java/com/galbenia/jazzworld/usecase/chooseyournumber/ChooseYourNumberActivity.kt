package com.galbenia.jazzworld.usecase.chooseyournumber

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.chooseyournumber.fragments.ChooseTypeFragment
import com.galbenia.jazzworld.widgets.JazzBoldTextView

/**
 * Host of the choose-your-number search: the toolbar and the number type form (ChooseTypeFragment),
 * which opens ChooseYourNumberResultActivity with the numbers found.
 */
class ChooseYourNumberActivity : BaseActivityBottomGrid<ViewDataBinding>() {

    override fun setLayout() {
        setContentView(R.layout.activity_choose_your_number)
    }

    override fun init(savedInstanceState: Bundle?) {
        findViewById<JazzBoldTextView>(R.id.toolbar_title)?.text = getString(R.string.cyn_toolbar_title)
        findViewById<View>(R.id.imageWrapper)?.setOnClickListener { finish() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.cyn_container, ChooseTypeFragment()).commitNow()
        }
    }
}
