package destinations

import androidx.navigation.NavHostController

/**
 * Routes of the complaint screens under support. The chosen category, sub-category or title
 * stays in the complaint view model that these screens share, so each open call only moves to
 * the screen's route.
 */
object SupportRoutes {

    object SupportSubLevelOne {
        const val route: String = "support_sub_level_one"
        fun openWithComplaintCategory(controller: NavHostController, categoryId: Any?) {
            controller.navigate(route)
        }
    }

    object SupportSubLevelTwo {
        const val route: String = "support_sub_level_two"
        fun openWithComplaintSubCategory(controller: NavHostController, subCategoryId: Any?) {
            controller.navigate(route)
        }
    }

    object SupportSubLevelTwoThree {
        const val route: String = "support_sub_level_two_three"
        fun openWithComplaintCategory(controller: NavHostController, titleId: Any?) {
            controller.navigate(route)
        }
    }

    object ComplaintForm {
        const val route: String = "complaint_form"
        fun openWithComplaintTitle(controller: NavHostController, titleName: Any?) {
            controller.navigate(route)
        }
    }
}
