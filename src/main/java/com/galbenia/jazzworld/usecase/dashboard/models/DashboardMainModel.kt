/*
 * Groups the values for one dashboard screen: title, current value, unpaid bill, last update, a
 * usage section and a recommended section. Every property is lateinit.
 */
package com.galbenia.jazzworld.usecase.dashboard.models

class DashboardMainModel() {
    lateinit var title:String
    lateinit var currentValue:String
    lateinit var unpaidBill:String
    lateinit var lastUpdate:String
    lateinit var usageSectionTitle: String
    /**
     * The secondary constructor never assigns usageType, so reading it before setting it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var usageType: String
    lateinit var usageDataList: List<UsageDetailsModel>
    lateinit var recommendedSection: RecommendedSectionModel
    constructor(title:String, currentValue:String,
                unpaidBill:String, lastUpdate:String,
                usageSectionTitle:String, usageDataList: List<UsageDetailsModel>,
                recommendedSectionModel: RecommendedSectionModel):this()
    {
        this.title = title
        this.currentValue = currentValue
        this.unpaidBill = unpaidBill
        this.lastUpdate = lastUpdate
        this.usageSectionTitle = usageSectionTitle
        this.usageDataList = usageDataList
        this.recommendedSection = recommendedSectionModel
    }
}
