package myaccountroutes

/** Routes of the my-account graph. */
object MyAccountRoutes {
    object graph {
        fun homeRoute(): String = "my_account_home"
    }
}
