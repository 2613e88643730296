/*
 * Holds the string keys and result codes that the network layer shares: call-type markers, request
 * header names, response codes that backend replies are compared against, and the names of
 * monolithic endpoints. Every value is a compile-time constant except MSA_HASH_NOT_MATCHED, which
 * is a plain val and so is read through the object at run time rather than inlined.
 */
package com.galbenia.jazzworld.data.network

object ApiConstant {


    /**
     * The call types are told apart only by the strings "1" and "2", so comparisons must use these
     * strings, not integers.
     */
    const val MONOLYTHIC_API_CALLTYPE = "1"
    const val MSA_API_CALLTYPE = "2"

    //Header const
    const val HEADER_KEYWORD_MSIDN = "msisdn"
    const val HEADER_KEYWORD_NETWORK = "network"
    const val HEADER_KEYWORD_TOKEN = "token"
    const val HEADER_KEYWORD_SUB_TOKEN = "subtoken"
    const val HEADER_KEYWORD_BUILD_ID = "buildid"
    const val HEADER_KEYWORD_APP_VERSION = "appversion"
    const val HEADER_KEYWORD_PACKAGE_INFO = "packageInfo"
    const val HEADER_KEYWORD_FCM_ID = "fcmId"
    const val HEADER_KEYWORD_PARENT_MSIDN = "parentmsisdn"
    const val HEADER_KEYWORD_ENTITY_ID = "customerId"
    const val HEADER_KEYWORD_IS_GUEST_USER = "isGuestUser"
    const val HEADER_KEYWORD_Segment_ID = "segmentId"
    const val HEADER_KEYWORD_Segment_PARENT_ID = "parentSegmentIds"
    const val HEADER_KEYWORD_PARENT_MSIDN_HASHED = "hashedParent"
    const val HEADER_KEYWORD_PARENT_NETWORK = "parentNetwork"
    const val HEADER_KEYWORD_PARENT_TYPE = "parentType"
    const val HEADER_KEYWORD_ECARE_NAME = "ecarename"
    const val HEADER_KEYWORD_TYPE = "type"
    const val HEADER_KEYWORD_PARENT_CUSTOMER_ID = "parentCustomerId"
    const val HEADER_KEYWORD_PARENT_PACKAGE_INFO = "parentPackageInfo"
    const val HEADER_KEYWORD_CSV_SEGMENT_ID = "csvSegmentId"

    //Other const
    const val NETWORK_ERROR = "-1"

    //Response codes
    const val API_SUCCESS = "00"
    const val API_CODE_ACCESS_TOKEN_EXPIRED = "419"
    const val API_CODE_UNAUTHORIZED = "401"
    /**
     * Unlike the neighbouring codes, this one is an Int, so it never equals a String code, and
     * comparisons must be made against an Int value.
     */
    const val API_FAILURE_MSA_HTTP = 417
    const val API_SUCCESS_MSA = "4000"
    const val API_SUCCESS_RBT_STATUS = "010"
    const val API_SUCCESS_SCENARIO_FAVOURITE = "102"
    const val API_SUCCESS_SCENARIO_UNFAVOURITE = "103"
    const val API_SUCCESS_SCENARIO_EMPTY_LIST = "104"
    const val API_SUCCESS_ON_TRIAL = "0033"
    const val API_SUCCESS_ON_TRIAL_POPUP_NOT_SHOW = "0044"
    const val API_SUCCESS_LOGOUT = "1001"
    const val API_BALANCE_SHARE_INSUFFICIENT_AMOUNT = "0045"
    const val API_NETWORK_CHANGE = "0029"
    const val API_NO_COMPLAINT = "0002"
    const val API_CHILD_NOT_EXIST = "007"
    const val API_FB_NUMBER_EXISTS = "283"

    /*Loan*/
    const val RESULT_CODE_LOAN_NOT_ELIGIBLE="3000002"
    const val RESULT_CODE_LOAN_AVAILED="3100005"

    const val FROM_CACHE = "1211"
    const val MSA_HASH_NOT_MATCHED_RESULT_CODE = "444"
    val MSA_HASH_NOT_MATCHED = "MSA hash not matched on app side"
    const val LIBERARY_EXCEPTION_RESULT_CODE = "404"
    const val RESULT_CODE_MISSING = "4443"
    const val API_SUCCESS_UNSUB_IDD = "4001"
    const val INVALIDATE_SESSION="0004"
    const val RESULT_CODE_CANNOT_SHARE_BALANCE = "0003"
    const val RESULT_CODE_SUB_UNSUB_FAILURE = "400"
    const val API_RECURRSIVE_CREATE_SESSION="005"
    const val API_RECURSIVE_REFRESH_TOKEN="1007"


    // ---------------------------------------------- Mono lithic APIs name here --------------------------------//

    object APIsName {

        /**
         * The constant names do not always mirror their values; for example,
         * MONO_IR_GET_GET_MY_VAS_SUB holds "myaccountdetails". Search by value when tracing a
         * request.
         */
        const val MONO_BarringData= "barringdata"
        const val MONO_SwitchNumber= "switchnumber"
        const val MONO_ShopCarousal= "shopCarousal"
        const val MONO_Sim_Card_Detail= "simdetails"
        const val MONO_IR_GET_TARIFF= "irgettariff"
        const val MONO_IR_GET_GET_MY_VAS_SUB= "myaccountdetails"
        const val MONO_MONO_getVasSubscribed= "getSubscribedVas"
    }
}
