package com.galbenia.jazzworld.usecase.recharge.scratchCard

/** The scratch-card screen as its layout binding holds it (the number chips call it through FavouriteNumberListener). */
interface BalanceNumberListener
