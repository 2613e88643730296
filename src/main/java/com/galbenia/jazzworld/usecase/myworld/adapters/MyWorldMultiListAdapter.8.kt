package com.galbenia.jazzworld.usecase.myworld.adapters

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.appmodels.myworld.response.WidgetMainResponseList
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import com.galbenia.jazzworld.usecase.myworld.MyWorldNavigator
import com.galbenia.jazzworld.usecase.tictacgame.TodayGameRecyclerViewHolder
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.myworld.JazzMyWorldDialog
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import contract.AdClickCallback
import contract.CardClickListener
import contract.CarouselActionListener
import contract.WidgetActionListener

class MyWorldMultiListAdapter(
    private val activity: Activity,
    private val listener: WidgetActionListener,
    private val navigator: MyWorldNavigator,
    private val bannerClickListener: WidgetBannerClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdClickCallback,
    CarouselActionListener, CardClickListener {
    private var widgetList: List<WidgetMainResponseList>? = null
    private var adSpaces: ArrayList<AdSpaceModel>? = null
    private var handler: Handler? = null
    private var todayGameHolder: TodayGameRecyclerViewHolder? = null
    private var widgetModel: WidgetModel? = null
    private var footerWidget: WidgetModel? = null
    private var pendingRunnables: HashMap<String, Runnable>? = null

    inner class RecipeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var recipeModel: WidgetMainResponseList? = null

        init {
            val ivTodayRecipeShare = itemView.findViewById<ImageView>(R.id.iv_today_recipe_share)
            ivTodayRecipeShare?.setOnClickListener {
                // adapterPosition is read at click time, not at bind time, so the share always
                // uses the item that currently occupies this row. If the row is being removed, the
                // position can be NO_POSITION (-1), and get(-1) would throw.
                var widget = widgetList?.get(adapterPosition)
                // Sharing needs all of these: the recipe widget type (matched ignoring case), at
                // least one carousel item, and a valid first-item title, first-item description
                // and shareable text. If any is missing, nothing is shared, but the click is still
                // reported.
                val isValidRecipeCarousel =
                    widget?.widgetTypeFormated.equals(
                        "specific_widget_for_today_recipe",
                        true
                    ) && widget?.carouselWidgetList != null && widget?.carouselWidgetList?.size!! > 0 && Tools
                        .isValidValue(widget?.carouselWidgetList?.getOrNull(0)?.title) && Tools
                        .isValidValue(
                            widget?.carouselWidgetList?.getOrNull(0)?.description
                        ) && Tools
                        .isValidValue(widget?.widgetShareableText)
                if (isValidRecipeCarousel) {
                    // The four parts are joined with blank lines: shareable text, title,
                    // description, then the download link string. For example "Try this" +
                    // "Biryani" + "Rice dish" + link gives four paragraphs.
                    var recipeShareText =
                        "${widget?.widgetShareableText}\n\n${widget?.carouselWidgetList?.getOrNull(0)?.title}\n\n${widget?.carouselWidgetList?.getOrNull(0)?.description}\n\n${itemView.context.getString(R.string.download_title_url)}"
                    forwardShareDailyQuote(recipeShareText)
                }
                // This runs whether or not anything was shared, so every tap on the share icon is
                // reported as a carousel click.
                forwardCarousalClicked(recipeModel)
            }
        }

        /**
         * Text and image views are only written when their value is valid, so an invalid value
         * leaves the view showing whatever a recycled holder last bound.
         */
        private fun bindTodayRecipe(todayRecipeModel: WidgetMainResponseList?) {
            if (todayRecipeModel?.carouselWidgetList != null) {
                if (Tools.isValidValue(todayRecipeModel?.widgetHeading)) {
                    itemView.findViewById<JazzBoldTextView>(R.id.tv_today_recipe)
                        ?.setText(todayRecipeModel?.widgetHeading)
                }
                if (Tools
                        .isValidValue(todayRecipeModel?.carouselWidgetList?.getOrNull(0)?.title)
                ) {
                    itemView.findViewById<JazzBoldTextView>(R.id.tv_today_recipe_title)
                        ?.setText(todayRecipeModel?.carouselWidgetList?.getOrNull(0)?.title)
                }
                if (Tools
                        .isValidValue(todayRecipeModel?.carouselWidgetList?.getOrNull(0)?.description)
                ) {
                    itemView.findViewById<JazzRegularTextView>(R.id.tv_today_recipe_desc)
                        ?.setText(todayRecipeModel?.carouselWidgetList?.getOrNull(0)?.description)
                }

                if (Tools
                        .isValidValue(todayRecipeModel?.carouselWidgetList?.getOrNull(0)?.smallImage)
                ) {
                    Tools.loadImageWithoutPlaceholder2(
                        activity, todayRecipeModel?.carouselWidgetList?.getOrNull(0)
                            ?.smallImage!!, itemView.findViewById(R.id.iv_today_recipe)
                    )
                }
            }

            // The listener is set again on every bind so it captures the current model and not one
            // from an earlier use of this holder.
            itemView.findViewById<MaterialCardView>(R.id.recipeCardWrapper)?.setOnClickListener {
                // The dialog only opens when the carousel has items. The click is reported either
                // way.
                if (todayRecipeModel?.carouselWidgetList?.isNotEmpty() == true) {
                    val carouselList = todayRecipeModel.carouselWidgetList
                    JazzMyWorldDialog.showRecipeDialog(
                        activity,
                        carouselList?.get(0)
                    )
                }
                forwardCarousalClicked(recipeModel)
            }

            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
            // between shareable and non-shareable items.
            itemView.findViewById<ImageView>(R.id.iv_today_recipe_share)?.visibility =
                if (widgetList?.get(adapterPosition)?.widgetIsShareable.equals(
                        "1",
                        true
                    )
                ) View.VISIBLE else View.INVISIBLE
            // The "powered by" line is hidden with GONE when there is no description, so it takes
            // no space.
            if (Tools.isValidValue(todayRecipeModel?.widgetDescription)) {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_recipe_powerby)
                    ?.visibility = View.VISIBLE
                itemView.findViewById<JazzRegularTextView>(R.id.tv_recipe_powerby)
                    ?.setText(todayRecipeModel?.widgetDescription)
            } else {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_recipe_powerby)
                    ?.visibility = View.GONE
            }
        }

        /**
         * A null model is ignored entirely, so recipeModel keeps its previous value and no view
         * event is sent.
         */
        fun bindRecipeModel(todayRecipeModel: WidgetMainResponseList?) {
            if (todayRecipeModel != null) {
                // recipeModel is stored before binding because the click listeners read it later.
                recipeModel = todayRecipeModel
                bindTodayRecipe(todayRecipeModel)
                forwardCarousalViewed(todayRecipeModel)
            }
        }


    }


}
