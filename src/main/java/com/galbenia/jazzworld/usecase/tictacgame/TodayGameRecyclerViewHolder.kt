/*
 * Binds one game list item with three child views (home, start and game), which the holder
 * switches between by visibility. It also holds a GamePlay for the game view and a
 * ComputerGameController for the start view. showStartScreen and the callback given to GamePlay
 * both return to the home view and zero the shown scores. playComputerGame passes the start view's
 * chosen setup into GamePlay.setupVersusMode, while startPlayerGame sets up a two-player match
 * directly. The share icon builds a plain-text message from the adapter's shareable text and, by
 * version number, the stored scores, then hands it to an app that handles ACTION_SEND.
 */
package com.galbenia.jazzworld.usecase.tictacgame

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents3
import com.galbenia.jazzworld.usecase.myworld.adapters.MyWorldMultiListAdapter
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import databinding.ViewMyWorldGameItemBinding

class TodayGameRecyclerViewHolder(
    val binding: ViewMyWorldGameItemBinding,
    private val context: Context
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Built once per holder, so the start view keeps one controller for the holder's whole life.
     */
    private val startViewController = ComputerGameController(
        binding.startview,
        binding.root.context
    )

    private var shareText: String = ""
    /**
     * The trailing lambda is GamePlay's callback and repeats showStartScreen's steps, so a change
     * to one should be made in the other too.
     */
    private val gamePlay: GamePlay = GamePlay(binding.root.context, binding.gameview) {
        binding.homeview.root.visibility = View.VISIBLE
        binding.startview.root.visibility = View.GONE
        binding.gameview.root.visibility = View.GONE
        this.resetScores()
    }

    init {
        // Nothing is shared unless the adapter's shareableText is valid. If buildShareText returns
        // an invalid value, the plain shareable text plus the download string is sent instead.
        itemView?.findViewById<ImageView?>(R.id.iv_today_game_share)?.setOnClickListener {
            if (Tools.isValidValue(MyWorldMultiListAdapter.shareableText)) {
                val shareBody = buildShareText()
                if (Tools.isValidValue(shareBody)) {
                    sendShareIntent(shareBody)
                } else
                    sendShareIntent(
                        MyWorldMultiListAdapter.shareableText + "\n" + itemView.context.getString(
                            R.string.download_title_url
                        )
                    )
            }
        }
    }

    /**
     * Picks the scores by version number: the two-player game reads store key "0" and the computer
     * game reads key "1". For example, a two-player game scored 3 to 1 gives the header, "Player
     * 1: 3", "Player 2: 1", then the download string. With no valid version number, it returns an
     * invitation line plus the download string. A version matching neither game, or missing
     * scores, leaves only the header, with no download string.
     */
    private fun buildShareText(): String {
        var reciveShareText = ""
        try{
            if (Tools.isValidValue(MyWorldMultiListAdapter.getVersionNumber())) {
                reciveShareText = MyWorldMultiListAdapter.shareableText + "\n My Tik Tac Toe Game Scores:"+"\n"
                if (MyWorldMultiListAdapter.getVersionNumber() == AnalyticsEvents3.getTwoPlayerGame()) {
                    context.let {
                        IslamicSettingsStore.getScores(it, "0")?.let { scores ->
                            reciveShareText += "Player 1: ${scores.player1Score}"+"\n"
                            reciveShareText += "Player 2: ${scores.player2Score}"+"\n"
                            reciveShareText += itemView.context.getString(
                                R.string.download_title_url
                            )
                        }

                    }
                } else if (MyWorldMultiListAdapter.getVersionNumber() == AnalyticsEvents3.getComputerGame()) {
                    context.let {
                        IslamicSettingsStore.getScores(it, "1")?.let { scores ->
                            reciveShareText += "Mine: ${scores.player1Score}"+"\n"
                            reciveShareText += "Jasmine: ${scores.player2Score}"+"\n"
                            reciveShareText += itemView.context.getString(
                                R.string.download_title_url
                            )
                        }
                    }
                }
            } else {
                reciveShareText = MyWorldMultiListAdapter.shareableText + "\n Let's play Tik Tac Toe Game"+"\n"
                reciveShareText += itemView.context.getString(
                    R.string.download_title_url
                )
            }
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }

        return reciveShareText
    }

    private fun sendShareIntent(shareDailyQuote: String) {
        val shareSatutsIntent = Intent()
        shareSatutsIntent.action = Intent.ACTION_SEND
        shareSatutsIntent.putExtra(Intent.EXTRA_TEXT, shareDailyQuote)
        shareSatutsIntent.type = "text/plain"
        // startActivity would throw if no activity matched, so in that case the share is skipped
        // without notice.
        if (shareSatutsIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(shareSatutsIntent)
        }
    }

    fun showStartScreen() {
        binding.homeview.root.visibility = View.VISIBLE
        binding.startview.root.visibility = View.GONE
        binding.gameview.root.visibility = View.GONE
        resetScores()
    }

    fun resetScores() {
        gamePlay.resetBoardNoAi()
        binding.gameview.p1Winning.text = "0"
        binding.gameview.p2Winning.text = "0"
    }

    /**
     * The callback always gets true, and only after the match has been set up.
     */
    fun startPlayerGame(callback: (Boolean) -> Unit) {
        gamePlay.setupPlayerMatch(GamePlay.player1Prefix, GamePlay.player2Prefix, 1)
        callback.invoke(true)
    }

    fun setShareText(reciveShareText: String) {
        this.shareText = reciveShareText
    }

    fun getGamePlay() = gamePlay
    fun playComputerGame(vsComputerFun: Int) {
        startViewController.startGame(vsComputerFun) { i, b, c ->
            getGamePlay().setupVersusMode(i, b, c)
        }
    }

    fun stopGame() {
        gamePlay.resetBoard()
    }

    fun hideStartView() {
        startViewController.hide()
    }
}
