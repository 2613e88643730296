/*
 * Builds the batting list and the bowling list for one innings out of a full scorecard response,
 * using this object's shared mutable fields as working state. getFullScoreCardResponse finds the
 * innings whose Id matches the requested one and then calls the helpers in a fixed order. First it
 * collects the pool of up to 28 player models, then the batting and bowling id keys. Each key list
 * is then resolved against the pool by Id, the team totals are copied onto the last batsman, and
 * the fall-of-wickets data is stored. Because every field lives on a singleton, results stay until
 * the next matching call replaces them, and getFallOfWIcketsList returns whatever the last matched
 * innings left.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.fullscorecardnew

import com.galbenia.jazzworld.utils.Tools

object GetFullScoreCardResponse  {

    /**
     * Batting ids in slot order b1..b11, rebuilt on each addKeysForBatsManInList call.
     */
    var batsManInningsOneList = ArrayList<Int>()
    /**
     * Batsmen resolved from the player pool in the order of batsManInningsOneList; after
     * settingOthersTeamInningAttributes, its last entry also carries the team totals.
     */
    var batsManInningsOneFinalList = ArrayList<InningPlayerModel>()

    /**
     * Bowling ids in slot order ba1..ba11; replaced only when a non-null innings item is passed.
     */
    var bowlersInningsOneList = ArrayList<Int>()
    /**
     * Bowlers resolved from the player pool in the order of bowlersInningsOneList.
     */
    var bowlersInningsOneFinalList = ArrayList<InningPlayerModel>()

    /**
     * Pool of the matched innings' player models, the lookup source for both final lists.
     */
    var inningsPlayerOneList: ArrayList<InningPlayerModel> = ArrayList()

    /**
     * Replaced only when the matched innings has a non-null fow, so otherwise the previous
     * innings' value stays.
     */
    var fallOfWicketsList:ArrayList<List<FowItem>> = ArrayList()

    /**
     * The cast stores the response's own list object rather than a copy, so both sides see later
     * changes.
     */
    private fun settingFallOfWickets(inningPlayerList: InItem?) {
        if (null!= inningPlayerList && null != inningPlayerList.fow) {
            fallOfWicketsList = inningPlayerList.fow as ArrayList<List<FowItem>>
        }
    }

    /**
     * Writes team-level totals onto the last batsman in the final list, so a reader of that entry
     * gets the innings summary. ts and ov are copied only when Tools.instance.isValidValue accepts
     * them, and the rest whenever they are non-null. An empty batting list means nothing is
     * written. The target object is the same instance held in inningsPlayerOneList, and in the
     * bowlers list if that player appears there too, so those entries change as well.
     */
    private fun settingOthersTeamInningAttributes(iningnItem: InItem?) {
        if (batsManInningsOneFinalList.size > 0 && batsManInningsOneFinalList[0] != null && iningnItem != null) {
            if(Tools.instance.isValidValue(iningnItem?.ts))
                batsManInningsOneFinalList[batsManInningsOneFinalList.size-1].ts = iningnItem?.ts
            if(Tools.instance.isValidValue(iningnItem?.ov))
                batsManInningsOneFinalList[batsManInningsOneFinalList.size-1].oversPlayedByTeam = iningnItem?.ov
            if(iningnItem?.tb!=null)
                batsManInningsOneFinalList[batsManInningsOneFinalList.size-1].tb = iningnItem?.tb
            if(iningnItem?.tlb!=null)
                batsManInningsOneFinalList[batsManInningsOneFinalList.size-1].tlb = iningnItem?.tlb
            if(iningnItem?.tw!=null)
                batsManInningsOneFinalList[batsManInningsOneFinalList.size-1].tw = iningnItem?.tw
            if(iningnItem?.tnb!=null)
                batsManInningsOneFinalList[batsManInningsOneFinalList.size-1].tnb = iningnItem?.tnb
            if(iningnItem?.ex!=null)
                batsManInningsOneFinalList[batsManInningsOneFinalList.size-1].ex = iningnItem?.ex
        }
    }


    /**
     * Rebuilds the batting keys from b1..b11 in slot order, skipping nulls; for example b1=10,
     * b2=null, b3=7 gives [10, 7].
     */
    fun addKeysForBatsManInList(inningPlayerListItem: InItem?) {
        // The reset happens before any check, so a null item leaves an empty key list rather than
        // the previous innings' keys.
        batsManInningsOneList = java.util.ArrayList<Int>()
        try {
            if (null != inningPlayerListItem?.b1)
                batsManInningsOneList.add(inningPlayerListItem?.b1!!)
            if (null != inningPlayerListItem?.b2)
                batsManInningsOneList.add(inningPlayerListItem?.b2!!)
            if (null != inningPlayerListItem?.b3)
                batsManInningsOneList.add(inningPlayerListItem?.b3!!)
            if (null != inningPlayerListItem?.b4)
                batsManInningsOneList.add(inningPlayerListItem?.b4!!)
            if (null != inningPlayerListItem?.b5)
                batsManInningsOneList.add(inningPlayerListItem?.b5!!)
            if (null != inningPlayerListItem?.b6)
                batsManInningsOneList.add(inningPlayerListItem?.b6!!)
            if (null != inningPlayerListItem?.b7)
                batsManInningsOneList.add(inningPlayerListItem?.b7!!)
            if (null != inningPlayerListItem?.b8)
                batsManInningsOneList.add(inningPlayerListItem?.b8!!)
            if (null != inningPlayerListItem?.b9)
                batsManInningsOneList.add(inningPlayerListItem?.b9!!)
            if (null != inningPlayerListItem?.b10)
                batsManInningsOneList.add(inningPlayerListItem?.b10!!)
            if (null != inningPlayerListItem?.b11)
                batsManInningsOneList.add(inningPlayerListItem?.b11!!)
        } catch (e: Exception) {

        }
    }

    /**
     * Unlike the batting version, a null item leaves the previous bowling keys in place, because
     * the reset sits inside the null check.
     */
    fun addKeysForBowlersInList(inningPlayerListItem: InItem?) {
        if (null != inningPlayerListItem) {
            bowlersInningsOneList = java.util.ArrayList<Int>()
            try {

                if (null != inningPlayerListItem.ba1)
                    bowlersInningsOneList.add(inningPlayerListItem.ba1!!)
                if (null != inningPlayerListItem.ba2)
                    bowlersInningsOneList.add(inningPlayerListItem.ba2!!)
                if (null != inningPlayerListItem.ba3)
                    bowlersInningsOneList.add(inningPlayerListItem.ba3!!)
                if (null != inningPlayerListItem.ba4)
                    bowlersInningsOneList.add(inningPlayerListItem.ba4!!)
                if (null != inningPlayerListItem.ba5)
                    bowlersInningsOneList.add(inningPlayerListItem.ba5!!)
                if (null != inningPlayerListItem.ba6)
                    bowlersInningsOneList.add(inningPlayerListItem.ba6!!)
                if (null != inningPlayerListItem.ba7)
                    bowlersInningsOneList.add(inningPlayerListItem.ba7!!)
                if (null != inningPlayerListItem.ba8)
                    bowlersInningsOneList.add(inningPlayerListItem.ba8!!)
                if (null != inningPlayerListItem.ba9)
                    bowlersInningsOneList.add(inningPlayerListItem.ba9!!)
                if (null != inningPlayerListItem.ba10)
                    bowlersInningsOneList.add(inningPlayerListItem.ba10!!)
                if (null != inningPlayerListItem.ba11)
                    bowlersInningsOneList.add(inningPlayerListItem.ba11!!)
            } catch (e: Exception) {

                e.printStackTrace()

            }


        }


    }

    /**
     * Returns the list stored by the most recent matched innings that had fow data, or the initial
     * empty list.
     */
    fun getFallOfWIcketsList():ArrayList<List<FowItem>> {
        return fallOfWicketsList
    }

    /**
     * Returns a two-element list, index 0 the batsmen and index 1 the bowlers, for the first
     * innings whose Id equals inningIdReceived. A null or empty inItem gives an empty outer list.
     * When entries exist but none matches, the final lists left by the previous call are returned,
     * and at startup these are empty lists.
     */
    fun getFullScoreCardResponse(fullScoreCardNewResponse: FullScoreCardNewResponse,inningIdReceived:Int): List<List<InningPlayerModel>> {
        val fullScoreList: List<List<InningPlayerModel>> = ArrayList<List<InningPlayerModel>>()
        val inningList = fullScoreCardNewResponse.inItem
        if (null != inningList && inningList.size > 0) {
            val inningSize = inningList.size
            var i = 0
            while (i < inningSize) {
                // Entries with a null Id never match.
                if (null != inningList[i] && null!=inningList[i]?.Id && inningIdReceived == inningList[i]?.Id) {
                    // The pool must be built before the two final-list steps below, since both
                    // look players up in it.
                    settingInningsOfPlayerOneList(inningList[i])
                    addKeysForBatsManInList(inningList[i])
                    addKeysForBowlersInList(inningList[i])
                    // This must follow the key and pool steps because it reads both.
                    settingInningOneBatsmanFinalList()
                    // This must come after the batsman final list is rebuilt, because it writes
                    // onto that list's last element.
                    settingOthersTeamInningAttributes(inningList[i]!!)
                    // This reads the bowler keys set above, so it must come after
                    // addKeysForBowlersInList.
                    settingInningFirstBowlerFinalList()
                    settingFallOfWickets(inningList[i]!!)
                    // Only the first matching innings is used; later entries with the same Id are
                    // ignored.
                    break
                }

                i++
            }
            (fullScoreList as ArrayList<List<InningPlayerModel>>).add(batsManInningsOneFinalList)
            (fullScoreList as ArrayList<List<InningPlayerModel>>).add(bowlersInningsOneFinalList)
            return fullScoreList
        }
        // Reached only when inItem is null or empty.
        return fullScoreList
    }

    /**
     * For each bowler id in key order, this scans the whole pool and appends every player with
     * that Id. The output follows the key order, not the pool order. For example, keys [7, 3] with
     * pool Ids [3, 7, 9] give [player 7, player 3]. Ids missing from the pool are skipped, and a
     * duplicated Id in the pool is added twice.
     */
    fun settingInningFirstBowlerFinalList() {
        if (null != bowlersInningsOneList && null != inningsPlayerOneList) {
            // A fresh list is assigned here, so the list object handed out by an earlier call is
            // left untouched.
            bowlersInningsOneFinalList = ArrayList<InningPlayerModel>()
            try {
                var i = 0
                val iSize = bowlersInningsOneList.size
                while (i < iSize) {
                    var j = 0
                    val jSize = inningsPlayerOneList.size
                    while (j < jSize) {
                        if (bowlersInningsOneList[i] == inningsPlayerOneList.get(j).Id) {
                            (bowlersInningsOneFinalList as ArrayList<InningPlayerModel>).add(inningsPlayerOneList.get(j))
                        }
                        j++
                    }
                    i++
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same matching as the bowler version, applied to the batting keys: the result is in
     * batting-slot order, and each key yields as many entries as pool players share its Id.
     */
    fun settingInningOneBatsmanFinalList() {
        if (null != batsManInningsOneList && null != inningsPlayerOneList) {
             // A new list is assigned before matching, so the earlier result object is not altered
             // by this rebuild.
             batsManInningsOneFinalList = ArrayList<InningPlayerModel>()
            try {
                var i = 0
                val iSize = batsManInningsOneList.size
                while (i < iSize) {
                    var j = 0
                    val jSize = inningsPlayerOneList.size
                    while (j < jSize) {
                        if (batsManInningsOneList[i] == inningsPlayerOneList.get(j).Id) {
                            ( batsManInningsOneFinalList as ArrayList<InningPlayerModel>).add(inningsPlayerOneList.get(j))
                        }
                        j++
                    }
                    i++
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Fills a fresh pool from ip1..ip28, skipping nulls and keeping slot order; a null item leaves
     * the previous pool unchanged.
     */
    fun settingInningsOfPlayerOneList(inningList: InItem?) {
        if (null != inningList) {
            try {

                // The reset sits inside the try, so if an exception is caught the pool holds only
                // the players added before it.
                inningsPlayerOneList = java.util.ArrayList<InningPlayerModel>()
                if (null != inningList.ip1)
                    inningsPlayerOneList.add(inningList.ip1!!)
                if (null != inningList.ip2)
                    inningsPlayerOneList.add(inningList.ip2!!)
                if (null != inningList.ip3)
                    inningsPlayerOneList.add(inningList.ip3!!)
                if (null != inningList.ip4)
                    inningsPlayerOneList.add(inningList.ip4!!)
                if (null != inningList.ip5)
                    inningsPlayerOneList.add(inningList.ip5!!)
                if (null != inningList.ip6)
                    inningsPlayerOneList.add(inningList.ip6!!)
                if (null != inningList.ip7)
                    inningsPlayerOneList.add(inningList.ip7!!)
                if (null != inningList.ip8)
                    inningsPlayerOneList.add(inningList.ip8!!)
                if (null != inningList.ip9)
                    inningsPlayerOneList.add(inningList.ip9!!)
                if (null != inningList.ip10)
                    inningsPlayerOneList.add(inningList.ip10!!)
                if (null != inningList.ip11)
                    inningsPlayerOneList.add(inningList.ip11!!)
                if (null != inningList.ip12)
                    inningsPlayerOneList.add(inningList.ip12!!)
                if (null != inningList.ip13)
                    inningsPlayerOneList.add(inningList.ip13!!)
                if (null != inningList.ip14)
                    inningsPlayerOneList.add(inningList.ip14!!)
                if (null != inningList.ip15)
                    inningsPlayerOneList.add(inningList.ip15!!)
                if (null != inningList.ip16)
                    inningsPlayerOneList.add(inningList.ip16!!)
                if (null != inningList.ip17)
                    inningsPlayerOneList.add(inningList.ip17!!)
                if (null != inningList.ip18)
                    inningsPlayerOneList.add(inningList.ip18!!)
                if (null != inningList.ip19)
                    inningsPlayerOneList.add(inningList.ip19!!)
                if (null != inningList.ip20)
                    inningsPlayerOneList.add(inningList.ip20!!)
                if (null != inningList.ip21)
                    inningsPlayerOneList.add(inningList.ip21!!)
                if (null != inningList.ip22)
                    inningsPlayerOneList.add(inningList.ip22!!)
                if (null != inningList.ip23)
                    inningsPlayerOneList.add(inningList.ip23!!)
                if (null != inningList.ip24)
                    inningsPlayerOneList.add(inningList.ip24!!)
                if (null != inningList.ip25)
                    inningsPlayerOneList.add(inningList.ip25!!)
                if (null != inningList.ip26)
                    inningsPlayerOneList.add(inningList.ip26!!)
                if (null != inningList.ip27)
                    inningsPlayerOneList.add(inningList.ip27!!)
                if (null != inningList.ip28)
                    inningsPlayerOneList.add(inningList.ip28!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
