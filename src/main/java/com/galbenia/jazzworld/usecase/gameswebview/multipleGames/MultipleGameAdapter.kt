package com.galbenia.jazzworld.usecase.gameswebview.multipleGames

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.WidgetCarousalModel
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamecarousal.GameCarousalList
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.dynamicdashboard.adapter.GameCarousalAdapter
import contract.CarouselActionListener
import app.util.AppConstants
import org.jetbrains.anko.doAsync
import java.util.concurrent.atomic.AtomicReference

/**
 * The games screen's list (MultipleGamesActivity): each game's heading and its carousel of game
 * pages; a tapped page opens through the grid screen (a game page on the game screen, else its deep link or web page).
 */
class MultipleGameAdapter(
    private val activity: Activity,
    private val games: ArrayList<GameCarousalList>
) : RecyclerView.Adapter<MultipleGameAdapter.GamesRecyclerViewHolder>(), CarouselActionListener {

    /** The game last bound; the analytics events name it. */
    var selectedGame: GameCarousalList? = null

    inner class GamesRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView? = itemView.findViewById(R.id.widgetName)
        private val recyclerView: RecyclerView? = itemView.findViewById(R.id.recycler_games_dynamic_dashboard)
        private val emptyView: View? = itemView.findViewById(R.id.empty_view)
        private val viewMoreView: View? = itemView.findViewById(R.id.games_view_more)

        fun setGamesDetail(game: GameCarousalList) {
            selectedGame = game
            titleView?.text = game.gameHeading
            // the heading and "view more" open the game's own page, and the tap is logged as a card widget's
            titleView?.setOnClickListener { doAsync(null, MultipleGamesTitleClickLogger(this@MultipleGameAdapter, openGame(game))) }
            viewMoreView?.setOnClickListener { doAsync(null, MultipleGamesViewMoreClickLogger(this@MultipleGameAdapter, openGame(game))) }
            val gameList = AtomicReference<ArrayList<WidgetCarousalModel>?>(ArrayList(game.carosalList ?: emptyList()))
            val pages = gameList.get()!!
            recyclerView?.visibility = if (pages.isEmpty()) View.GONE else View.VISIBLE
            emptyView?.visibility = if (pages.isEmpty()) View.VISIBLE else View.GONE
            if (pages.isEmpty()) return
            recyclerView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            recyclerView?.adapter = GameCarousalAdapter(pages, activity, this@MultipleGameAdapter)
            recyclerView?.addOnScrollListener(
                MultipleGamesCarouselScrollListener(Rect(), gameList, this@MultipleGameAdapter))
            // The scroll listener reports pages only after a scroll: the first one is reported here.
            if (!pages[0].isEventAdded) {
                pages[0].isEventAdded = true
                doAsync(null, MultipleGamesFirstCardViewLogger(this@MultipleGameAdapter, gameList))
            }
        }
    }

    /** Opens [game]'s main page as a tile of the grid screen; the tile opened. */
    private fun openGame(game: GameCarousalList): AtomicReference<TilesListItem?> {
        selectedGame = game
        val tile = AtomicReference<TilesListItem?>(TilesListItem(tileName = game.gameHeading,
            redirectionType = AppConstants.RedirectionType.webView(), webUrl = game.gameMainURL, partnerId = game.partnerId))
        (activity as? BaseActivityBottomGrid<*>)?.checkRedirectionAndOpenScreen(tile.get())
        return tile
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GamesRecyclerViewHolder =
        GamesRecyclerViewHolder(LayoutInflater.from(activity).inflate(R.layout.view_dynamic_dashboard_games_recycler, parent, false))

    override fun getItemCount(): Int = games.size

    override fun onBindViewHolder(holder: GamesRecyclerViewHolder, position: Int) = holder.setGamesDetail(games[position])

    override fun onGameClick(gameItem: WidgetCarousalModel) {
        val tilesListItem = AtomicReference<TilesListItem?>(TilesListItem(
            tileName = gameItem.title, redirectionType = gameItem.redirectionType, webUrl = gameItem.webUrl,
            partnerId = gameItem.partnerId).apply { deeplinkIdentifier = gameItem.deeplinkIdentifier })
        (activity as? BaseActivityBottomGrid<*>)?.matchLoa2AndPaidDialogues(tilesListItem.get())
        doAsync(null, MultipleGameAdapterOnGameClickClosure(tilesListItem, this))
    }
}
