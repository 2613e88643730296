package publicroutes

/** Routes of the screens open to every user from the account graph. */
object PublicRoutes {
    object Destination {
        object screen {
            fun route(): String = "public_screen"
        }
    }
}
