package y4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.JazzTopTenResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusModel
import com.galbenia.jazzworld.usecase.moreServices.quaverix.QuaveRixActivity
import com.galbenia.jazzworld.widgets.JazzButton
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import com.google.android.exoplayer2.Player

/**
 * The caller-tunes grid: each tile's title, its preview's play/pause button and its set button
 * (the set tune's reads "current"). One preview plays at a time, the screen's currentPlayingPosition;
 * a tile's set button asks the screen to set it while the screen allows it (allowToSetTune).
 */
class JazzRbtTuneAdapter(
    private val activity: QuaveRixActivity,
    private val tuneList: ArrayList<EvsaVioModel>,
    private val topTenResponse: MutableLiveData<JazzTopTenResponse>,
    private val rbtStatus: MutableLiveData<RbtStatusModel>
) : RecyclerView.Adapter<JazzRbtTuneAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val playButton: ImageView = view.findViewById<ImageView>(R.id.tune_play_button)!!
        val title: JazzRegularTextView = view.findViewById<JazzRegularTextView>(R.id.tune_title_txt)!!
        val setButton: JazzButton = view.findViewById<JazzButton>(R.id.set_tune_btn)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_jazz_tunes, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tune = tuneList[position]
        holder.title.text = tune.title
        val playing = QuaveRixActivity.tunePlayStarted && QuaveRixActivity.currentPlayingPosition == position
        holder.playButton.setImageResource(if (playing) R.drawable.pause_button_jazz_tunes else R.drawable.play_button_jazz_tunes)
        holder.setButton.text = activity.getString(if (tune.isTuneSet) R.string.current_jazz_tune_lbl else R.string.use_tune)
        holder.playButton.setOnClickListener { onPlayClick(holder.bindingAdapterPosition) }
        holder.setButton.setOnClickListener {
            if (QuaveRixActivity.allowToSetTune && !tuneList[holder.bindingAdapterPosition].isTuneSet) {
                activity.setEvsaVioFromAdapter(holder.bindingAdapterPosition, topTenResponse, rbtStatus)
            }
        }
        holder.itemView.setOnClickListener {
            activity.onRbtCardViewClick(holder.bindingAdapterPosition, holder.itemView, QuaveRixActivity.currentPlayingPosition)
        }
    }

    /** The tile's preview starts (stopping any other and the current tune's), pauses or resumes. */
    private fun onPlayClick(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        val manager = MediaPlayerManager.getManager(activity)
        if (QuaveRixActivity.currentPlayingPosition == position) {
            QuaveRixActivity.tunePlayStarted = !QuaveRixActivity.tunePlayStarted
            manager.setPlaying(QuaveRixActivity.tunePlayStarted)
        } else {
            val mp3 = tuneList[position].mp3 ?: return
            val previous = QuaveRixActivity.currentPlayingPosition
            activity.currentTunePlayingFinished()
            QuaveRixActivity.currentPlayingPosition = position
            QuaveRixActivity.tunePlayStarted = true
            manager.play(mp3, true, object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED && QuaveRixActivity.currentPlayingPosition == position) {
                        QuaveRixActivity.tunePlayStarted = false
                        QuaveRixActivity.currentPlayingPosition = -1
                        notifyItemChanged(position)
                    }
                }
            })
            if (previous in tuneList.indices) notifyItemChanged(previous)
        }
        notifyItemChanged(position)
    }

    /** Marks the tile a deep link or an offer asked for. */
    fun highlightItem(position: Int, view: View) {
        view.setBackgroundResource(R.color.colorLightGrey)
    }

    override fun getItemCount(): Int = tuneList.size
}
