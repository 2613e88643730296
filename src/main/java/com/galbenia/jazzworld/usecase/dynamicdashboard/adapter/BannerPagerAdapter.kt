package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener

/**
 * The pages of a dashboard banner carousel: each banner's image, a tap reported to the click
 * listener. Third-party ad slots (ad type "3") cannot be served here and stay blank. Each time a
 * page comes to the front, the page listener is told, so the list can move the pager on.
 */
class BannerPagerAdapter(
    private val context: Context,
    private var bannerList: ArrayList<WidgetCarousalModel>,
    private val clickListener: WidgetBannerClickListener,
    private val pageListener: ScrollableBannerListener
) : PagerAdapter() {

    private var shownPosition = -1

    /** How long a page stays before the carousel moves on, in milliseconds. */
    fun getPageTime(): Int = PAGE_TIME_MS

    /** Shows the given banners in place of the current ones. */
    fun updateBannerList(list: ArrayList<WidgetCarousalModel>) {
        bannerList = list
        notifyDataSetChanged()
    }

    override fun getCount(): Int = bannerList.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(context).inflate(R.layout.item_dynamic_dashboard_banner, container, false)
        val banner = bannerList[position]
        if (!"3".equals(banner.adType, true)) {
            val image = page.findViewById<ImageView>(R.id.img_banner)!!
            image.contentDescription = banner.title
            if (!banner.mainImage.isNullOrEmpty()) Glide.with(context).load(banner.mainImage).into(image)
            page.setOnClickListener { clickListener.onBannerClicked(position, banner) }
        }
        container.addView(page)
        return page
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        if (position != shownPosition) {
            shownPosition = position
            pageListener.startTimer()
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    companion object {
        private const val PAGE_TIME_MS = 5000
    }
}
