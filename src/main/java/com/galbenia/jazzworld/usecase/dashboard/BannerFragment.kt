package com.galbenia.jazzworld.usecase.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicrecommendedsection.RecommendedSectionDynamicModel

/**
 * One page of the dashboard's recommended banners: the banner's picture; a tap opens the banner
 * (DashboardFragment.openBanner, the pager's parent).
 */
class BannerFragment : Fragment() {

    private var section: RecommendedSectionDynamicModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ImageView(inflater.context)
        image.scaleType = ImageView.ScaleType.FIT_XY
        Glide.with(this).load(section?.banner?.image).into(image)
        image.setOnClickListener { (parentFragment as? DashboardFragment)?.openBanner(section?.banner) }
        return image
    }

    companion object {
        fun newInstance(section: RecommendedSectionDynamicModel?): BannerFragment =
            BannerFragment().apply { this.section = section }
    }
}
