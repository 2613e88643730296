/*
 * Defines the four complaint-submission destinations as singleton subclasses, each carrying its
 * own fixed route string.
 */
package app.navigation3

sealed class ComplaintRoute(val route: String) {
    object SubmitComplaintForm : ComplaintRoute("submit_complaint_form")
    object SubmitComplaintSubOne : ComplaintRoute("submit_complaint_sub_one")
    object SubmitComplaintSubTwo : ComplaintRoute("submit_complaint_sub_two")
    object SubmitComplaintSubThree : ComplaintRoute("submit_complaint_sub_three")
}
