/*
 * Runs a tap counter for one lansalor and draws it as a circular arc. init reads the item from the
 * companion statics, loads the achieved count into progressValue and the target into max, then
 * draws the text and the arc. Each tap goes through increaseProgress, which raises progressValue,
 * copies it into the item via updateProgress, and starts a new round once the target is passed.
 * onPause writes the item back into the cached list in IslamicSettingsStore. Back and reset send
 * an end analytics event, and the first tap of round zero sends a start event.
 */
package com.galbenia.jazzworld.usecase.islamic.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import callbacks.ActivityClickCallbacks
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.hookedonplay.decoviewlib.events.DecoEvent
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEventNames
import com.galbenia.jazzworld.analytics.EndEventKeys
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.StartEventKeys
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.IslamicSettingsStore
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import databinding.ActivityLansalorCounterDetailBinding
import dialogs.DialogHelper
import locale.LanguageHelper

import java.util.ArrayList
import java.util.HashMap

/**
 * Counter screen for one lansalor. The item comes from the companion statics: either model (a
 * cached entry) or serverModel, and model wins whenever both are set. Callers set these before
 * starting the activity. They outlive the instance, so a stale value stays until it is
 * overwritten.
 */
class LansalorCounterDetail : BaseActivityBottomGrid<ActivityLansalorCounterDetailBinding>(), ActivityClickCallbacks {
    companion object{
        private  var model : LansalorModel?=null
        private  var serverModel : LansalorServerModel?=null
        /**
         * Position of model inside the cached lansalor list. onPause writes model back to this
         * slot, so it has to match the list order whenever model is non-null.
         */
        private var currentIndex : Int=-1
        fun  setCurrentIndex(id:Int):Unit{
            currentIndex=id
        }
        fun getCurrentIndex():Int{
            return  currentIndex
        }
        fun getServerModel():LansalorServerModel?{
            return serverModel
        }
        fun getModel():LansalorModel?{
            return model
        }
        fun setServerModel(obj:LansalorServerModel?) {
            serverModel= obj
        }
        fun setModel(obj:LansalorModel?){
            model= obj
        }
    }
    /**
     * Spin duration in milliseconds for the animated red arc that updateProgress draws when rotate
     * is true.
     */
    val CIRCLE_ANIMATION_DURATION: Long = 3000
    /**
     * Tap count for the current round. updateProgress copies it into model.achieved or
     * serverModel.currentCount, so onPause saves the latest value.
     */
    private var progressValue  = 0.toFloat()
    /**
     * Target count and arc range. It stays 100 when neither item supplies a total.
     */
    private var max : Float = 100.toFloat()
    /**
     * Slot of the cache entry that onPause added for serverModel, or -1 before the first one.
     */
    private var serverCacheIndex : Int = -1

    override fun setLayout() {
        setContentView(R.layout.activity_lansalor_counter_detail)
    }

    /**
     * Order matters here: loadAchieved and loadTotal must fill progressValue and max before
     * updateCountText and updateProgress read them. The first draw uses the animated arc, so a
     * resumed count spins up from empty to its stored value.
     */
    override fun init(savedInstanceState: Bundle?) {
        mDataBinding?.let {
            it.setActivityClickCallbacks(this)
        }
        settingToolbarName()
        loadAchieved()
        loadTotal()
        applyBackground()
        updateCountText()
        updateTitle()
        updateRound()
        bindClickListener()
        updateProgress(progressValue,true)

        TecAnalytics.trackScreen(AnalyticsEventNames.lansalorCounterDetailScreen())

    }

    /**
     * Sends the end event with the current count before closing, and ignores any failure so the
     * screen still finishes. onPause then runs and persists the count.
     */
    override fun onBackButtonClick(view: View) {
        try {
            reportEnd(pressedRestartBtn = false)
        }catch (e:Exception){

        }
        finish()

    }

    /**
     * Same end reporting as the toolbar back button, done ahead of the default back handling.
     */
    override fun onBackPressed() {
        try {
            reportEnd(pressedRestartBtn = false)
        }catch (e:java.lang.Exception){

        }
        super.onBackPressed()

    }

    /**
     * Persists progress whenever the screen leaves the foreground. A cached model replaces its own
     * slot. A server item is added as a new cache entry, and updated there on later pauses, but
     * only once some progress exists, meaning round > 0 or count > 0. Any failure is swallowed,
     * so a pause can never crash the screen.
     */
    override fun onPause() {
        super.onPause()
        try{
           if(model!=null){
               val userListDataStore= IslamicSettingsStore.getUserData(this)
               // If no list is stored, cacheList is null and the slot write is skipped.
               // saveLansalorCacheList still receives that null.
               val cacheList = userListDataStore.lansalorCacheList as ArrayList<LansalorModel>?
               cacheList?.let {list->
                   list[currentIndex] = model!!
               }
               IslamicSettingsStore.saveLansalorCacheList(this,cacheList)
           }else if(serverModel!=null){
               serverModel?.let {srv->
                   if( (Tools.isValidValue(srv.round) && srv.round!!.toInt()>0) ||  (Tools.isValidValue(srv.currentCount) && srv.currentCount!!.toInt()>0)){
                       // Only fields that pass Tools.isValidValue are copied; the others keep
                       // whatever LansalorModel sets by default.
                       val obj = LansalorModel()
                       if(Tools.isValidValue(srv.name)){
                           obj.title = srv.name
                       }
                       if(Tools.isValidValue(srv.totalCount)){
                           obj.total = srv.totalCount
                       }
                       if(Tools.isValidValue(srv.currentCount)){
                           obj.achieved = srv.currentCount
                       }
                       if(Tools.isValidValue(srv.round)){
                           obj.round = srv.round
                       }
                       val userListDataStore= IslamicSettingsStore.getUserData(this)
                       var cacheList = userListDataStore.lansalorCacheList as ArrayList<LansalorModel>?
                       if(cacheList==null){
                           cacheList = ArrayList()
                       }
                       // The first pause appends a new entry; later pauses of this screen
                       // update that same slot.
                       if(serverCacheIndex in cacheList.indices){
                           cacheList[serverCacheIndex] = obj
                       }else{
                           cacheList.add(obj)
                           serverCacheIndex = cacheList.size - 1
                       }
                       IslamicSettingsStore.saveLansalorCacheList(this,cacheList)
                   }
               }


           }
        }catch (e:Exception){

        }
    }

    /**
     * Sets the title only when the layout contains a toolbar_title view.
     */
    private fun settingToolbarName() {
        if (findViewById<JazzBoldTextView>(R.id.toolbar_title) != null) {
            val textView: TextView? = findViewById<JazzBoldTextView>(R.id.toolbar_title)
            textView?.text = getString(R.string.tasbeehcounter)
        }
    }

    /**
     * Loads the image only when both the Islamic configuration and its
     * newLansalorCounterBackground are present.
     */
    private fun applyBackground() {
        if (AppStateHolder.getInstance().getIslamicConfiguration() != null) {
            if (AppStateHolder.getInstance().getIslamicConfiguration()?.newLansalorCounterBackground!= null) {
                Tools.loadImageWithoutPlaceholder2(
                    this,
                    AppStateHolder.getInstance().getIslamicConfiguration()?.newLansalorCounterBackground!!,
                    mDataBinding?.backgroundImage!!
                )
            }
        }
    }


    /**
     * Rebuilds the arc from scratch on each call: every series is deleted, a white full-range
     * track is added and shown at once, then a red series shows the count. It writes
     * progressValue, not the progress argument, into the active item; every caller passes
     * progressValue, so the two match.
     */
    private fun updateProgress(progress: Float,rotate:Boolean) {
        var endPosition = progress
        model?.let {
            model!!.achieved = progressValue.toInt().toString()
        }?:let {
            serverModel?.let{
                serverModel!!.currentCount = progressValue.toInt().toString()
            }
        }
        mDataBinding?.decoView?.deleteAll()
        // The number shown is not capped, unlike endPosition below.
        mDataBinding?.countText?.text = progress.toInt().toString()

        val red = ResourcesCompat.getColor(resources, R.color.jazz_red_color, null)

        // the arc never draws beyond the target count
        if (max < endPosition) {
            endPosition = max
        }
        // Range 0..max with its start value at max, so this hidden white series is the full
        // background ring that the show event reveals.
        val progressValueSeriesItem: SeriesItem = SeriesItem.Builder(ResourcesCompat.getColor(resources,
                R.color.colorWhite, null))
                .setRange(0f, max, max)!!
                .setInitialVisibility(false)
                .setLineWidth(5f)
                .build()

        mDataBinding?.decoView?.addSeries(progressValueSeriesItem)

        // Sweeping 360 degrees from angle 0 gives a closed ring.
        mDataBinding?.decoView?.configureAngles(360,0)
        mDataBinding?.decoView?.rotation = 0f

        mDataBinding?.decoView?.addEvent(DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true)
                .setDelay(0L)
                .setDuration(0L).
            build())


        // With rotate true, a thin red series starts at 0 and animates to endPosition after a 500
        // ms delay. With rotate false, a thicker red series is placed at endPosition with no
        // animation, which is what single taps use.
        if(rotate){
            val swipeOutSeriesItem: SeriesItem = SeriesItem.Builder(red)!!
                .setRange(0f, max, 0f)!!
                .setLineWidth(5f)
                .setSpinDuration(CIRCLE_ANIMATION_DURATION)
                .build()
            val series2Index = mDataBinding?.decoView?.addSeries(swipeOutSeriesItem)



            mDataBinding?.decoView?.addEvent(
                DecoEvent.Builder(endPosition)
                    .setIndex(series2Index!!)!!.setDelay(500L)
                    .build()!!)
        }else{
            val progressValueSeriesItem: SeriesItem = SeriesItem.Builder(ResourcesCompat.getColor(resources,
                R.color.jazz_red_color, null))!!
                .setRange(0f, max, endPosition)!!
                .setLineWidth(10f)
                .build()

            mDataBinding?.decoView?.addSeries(progressValueSeriesItem)
        }

    }

    /**
     * Asks for confirmation first. On confirm, the count drops to zero and the arc animates from
     * empty. updateProgress writes the zero into the item, and an end event with current count "0"
     * is sent. The round is left unchanged.
     */
    fun resetClicked(){
        DialogHelper.showConfirmationDialog(resources.getString(R.string.doyou_wanna_reset_lansalor),this,object : DialogHelper.DialogCallback{
            override fun onConfirm() {
                progressValue=0f
                mDataBinding?.decoView?.executeReset()
                updateProgress(progressValue,true)
                try {
                    reportEnd(pressedRestartBtn = true)
                }catch (e:Exception){

                }
            }
        })
    }

    /**
     * When model is set but its total is null, the inner let yields null and the elvis falls
     * through to serverModel.totalCount, so here model does not fully take precedence.
     */
    private fun loadTotal(){
        model?.let {
            model!!.total?.let {
                max = model!!.total!!.toFloat()
            }
        }?:let {
            serverModel?.let {
                serverModel!!.totalCount?.let {
                    max = serverModel!!.totalCount!!.toFloat()
                }
            }
        }
    }
    /**
     * Puts the out_of string before the target in left-to-right layouts and after it in
     * right-to-left ones. If neither check holds, the text stays as laid out.
     */
    private fun updateCountText(){
        if(LanguageHelper.isLeftToRight(this)){
            mDataBinding?.outOfText?.let {
                mDataBinding!!.outOfText.text = "${resources.getString(R.string.out_of)} ${max.toInt()}"
            }
        }else if(LanguageHelper.isRightToLeft(this)){
            mDataBinding?.outOfText?.let {
                mDataBinding!!.outOfText.text = "${max.toInt()} ${resources.getString(R.string.out_of)}"
            }
        }
    }
    /**
     * Reads the existing count from model.achieved, otherwise from serverModel.currentCount. A
     * null value falls back to the other item, or leaves progressValue at 0.
     */
    private fun loadAchieved(){

        if(model!=null && model!!.achieved!=null){
            progressValue = model!!.achieved!!.toFloat()
        }else if(serverModel!=null && serverModel!!.currentCount!=null){
            progressValue = serverModel!!.currentCount!!.toFloat()
        }
    }

    /**
     * Shows the set label only for a round above zero. When model's round is null or zero,
     * serverModel's round is checked next. Here the number always follows the set string, whatever
     * the layout direction.
     */
    private fun updateRound(){
        if(model!=null && model!!.round!=null && model!!.round!!.toInt()>0){
            mDataBinding?.roundText?.let { mDataBinding->
                mDataBinding.text = "${resources.getString(R.string.set)} ${model?.round}"
            }
            mDataBinding?.roundText!!.visibility = View.VISIBLE
            return
        }
        serverModel?.let {
            serverModel!!.round?.let {
                if(serverModel!!.round!!.toInt()>0){
                    mDataBinding?.roundText?.let { mDataBinding->
                        mDataBinding.text = "${resources.getString(R.string.set)} ${serverModel?.round}"
                    }
                    mDataBinding?.roundText!!.visibility = View.VISIBLE
                }
            }
        }
    }
    /**
     * The explicit Unit stops the elvis from running when model exists without a title, so
     * serverModel's name is used only when model is null.
     */
    private fun updateTitle(){
        model?.let {
            model!!.title?.let {
                mDataBinding?.titleText?.let { mDataBinding->
                    mDataBinding.text = model!!.title
                }

            }
            Unit
        }?:let {
            serverModel?.let {
                serverModel!!.name?.let {
                    mDataBinding?.titleText?.let { mDataBinding->
                        mDataBinding.text = serverModel!!.name
                    }
                }
            }


        }
    }

    /**
     * Called for each tap. The tap that makes progressValue 1 on round zero sends the start event.
     * Counts up to the total redraw the arc without animation, and the tap after the total starts
     * a new round. Example: total "33", count 33, round "1": the tap makes progressValue 34 > 33,
     * so progress returns to 0, round becomes "2", achieved becomes "0", and the arc spins again
     * from empty.
     */
    fun increaseProgress(view: View) {
        progressValue+=1.toFloat()
        model?.let {
            if(progressValue==1.toFloat() && model!!.round!=null && model!!.round!!.toInt()==0){
                try {
                    lansalorStartEvent(model!!.title,model!!.total)
                }catch(e:Exception){}
            }
        }?:let {
            serverModel?.let {
                if(progressValue==1.toFloat() && serverModel!!.round!=null && serverModel!!.round!!.toInt()==0){
                    try {
                        lansalorStartEvent(serverModel!!.name,serverModel!!.totalCount)
                    }catch(e:Exception){}
                }
            }
        }
        if(model!=null){
            if(progressValue<=model!!.total!!.toFloat()){
                updateProgress(progressValue,false)
            }else{
                progressValue=0f
                // Round and achieved change only when round is non-null; otherwise only
                // progressValue is set to zero.
                model!!.round?.let {
                    val sVal = model!!.round!!.toInt() + 1
                    model!!.round = sVal.toString()
                    model!!.achieved="0"
                    mDataBinding?.decoView?.executeReset()
                    updateProgress(progressValue,true)
                    // The direction-specific text below replaces this first text, which remains
                    // only when the layout is neither direction.
                    mDataBinding?.roundText?.let {
                        mDataBinding!!.roundText.text = "${resources.getString(R.string.set)} ${sVal}"
                    }
                    if(LanguageHelper.isLeftToRight(this)){
                        mDataBinding?.roundText?.text = "${resources.getString(R.string.set)} ${sVal}"
                    }else if(LanguageHelper.isRightToLeft(this)){
                        mDataBinding?.roundText?.text = "${sVal} ${resources.getString(R.string.set)}"
                    }
                    // Reveals the label, which can still be hidden if the screen opened on round
                    // zero.
                    if(!mDataBinding!!.roundText.isShown)
                        mDataBinding?.roundText!!.visibility  = View.VISIBLE
                }
            }
        }else if(serverModel!=null){
            // Same rollover as the model branch, applied to serverModel's round and currentCount.
            if(progressValue<=serverModel!!.totalCount!!.toFloat()){
                updateProgress(progressValue,false)
            }else{
                progressValue=0f
                serverModel!!.round?.let {
                    val sVal = serverModel!!.round!!.toInt() + 1
                    serverModel!!.round = sVal.toString()
                    serverModel!!.currentCount="0"
                    mDataBinding?.decoView?.executeReset()
                    updateProgress(progressValue,true)
                    mDataBinding?.roundText?.let {
                        mDataBinding!!.roundText.text = "${resources.getString(R.string.set)} ${sVal}"
                    }
                    if(LanguageHelper.isLeftToRight(this)){
                        mDataBinding?.roundText?.text = "${resources.getString(R.string.set)} ${sVal}"
                    }else if(LanguageHelper.isRightToLeft(this)){
                        mDataBinding?.roundText?.text = "${sVal} ${resources.getString(R.string.set)}"
                    }
                    if(!mDataBinding!!.roundText.isShown)
                        mDataBinding?.roundText!!.visibility  = View.VISIBLE
                }
            }
        }


    }
    private fun bindClickListener() {
        mDataBinding?.resetButton?.setOnClickListener { resetClicked()  }
    }

    /**
     * With pressedRestartBtn true, the end event reports current count "0". Otherwise it reports
     * the stored achieved or currentCount, which updateProgress keeps equal to progressValue. A
     * null flag is treated like false.
     */
    private fun reportEnd(pressedRestartBtn:Boolean?){
        try {

            if(pressedRestartBtn!=null && pressedRestartBtn){
                model?.let {
                    lansalorEndEvent(it.title,it.total,"0")
                }?:let {
                    serverModel?.let {

                        lansalorEndEvent(it.name,it.totalCount,"0")
                    }
                }
            }else {


                model?.let {
                    lansalorEndEvent(it.title, it.total, it.achieved)
                }?:let {
                    serverModel?.let {

                        lansalorEndEvent(it.name,it.totalCount,it.currentCount)
                    }
                }
            }


        }catch (e:Exception){

        }
    }


    /**
     * Plain accessors for progressValue and max; setting them does not redraw the arc or the text.
     */
    fun setProgressValue(p:Float){
        progressValue=p
    }
    fun getProgressValue():Float{
        return progressValue
    }
    fun setMax(c:Float){
        max= c
    }
    fun getMax():Float{
        return max
    }
    /**
     * Builds the end-event map and sends it with sendTertiaryMapEvent. Any value that fails
     * Tools.isValidValue becomes "-", so every key is always present. Failures are swallowed.
     */
    fun lansalorEndEvent(tasbeeName: String?, tasbeeTotalCount: String?, tasbeeCurrentCount: String?){
        try {

            val mParams : HashMap<String,String> = HashMap()
            if(Tools.isValidValue(tasbeeName)){
                mParams[EndEventKeys.lansalorName()] = tasbeeName!!
            }else{
                mParams[EndEventKeys.lansalorName()] = "-"
            }
            if(Tools.isValidValue(tasbeeTotalCount)){
                mParams[EndEventKeys.totalCount()]=tasbeeTotalCount!!
            }else{
                mParams[EndEventKeys.totalCount()]="-"
            }
            if(Tools.isValidValue(tasbeeCurrentCount)){
                mParams[EndEventKeys.currentCount()]=tasbeeCurrentCount!!
            }else{
                mParams[EndEventKeys.currentCount()]="-"
            }
            LogEvents.sendTertiaryMapEvent(mParams)
        }catch (e:Exception){

        }
    }
    /**
     * Counterpart for the start event: name and total use the same "-" fallback, current count is
     * always "0", and the map goes out through sendQuaternaryMapEvent.
     */
    fun lansalorStartEvent(tasbeeName: String?, tasbeeTotalCount: String?){
        try {

            val mParams : HashMap<String,String> = HashMap()
            if(Tools.isValidValue(tasbeeName)){
                mParams[StartEventKeys.lansalorName()] = tasbeeName!!
            }else{
                mParams[StartEventKeys.lansalorName()] = "-"
            }
            if(Tools.isValidValue(tasbeeTotalCount)){
                mParams[StartEventKeys.totalCount()]=tasbeeTotalCount!!
            }else{
                mParams[StartEventKeys.totalCount()]="-"
            }

                mParams[StartEventKeys.currentCount()]="0"

            LogEvents.sendQuaternaryMapEvent(mParams)
        }catch (e:Exception){

        }
    }
}
