package app.swipe

/** Which way a card stack moves: on to the next card or back to the previous one. */
enum class SwipeDirection { Next, Previous }
