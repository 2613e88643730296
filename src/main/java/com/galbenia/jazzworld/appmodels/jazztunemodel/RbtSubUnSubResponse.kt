package com.galbenia.jazzworld.appmodels.jazztunemodel

/** The subscribe / unsubscribe reply is the subscribe envelope (data: the RbtSubscribeModel). */
typealias RbtSubUnSubResponse = RbtSubscribeResponse
