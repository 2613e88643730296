package app.recharge

/** Which kind of number a recharge is for; its name is what RechargeUiData.rechargeType holds. */
enum class RechargeType {
    Prepaid,
    Postpaid,
    NonJazz
}
