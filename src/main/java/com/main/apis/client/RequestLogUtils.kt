package com.main.apis.client

import com.main.devutilities.BaseLog
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Leave a breadcrumb with the given line
 */
fun logBreadcrumb(line:String)
{
    // Breadcrumb failures, Errors included, are swallowed so logging can never break the request.
    try {
        FirebaseCrashlytics.getInstance().log(line)
    }
    catch (e: Throwable) {}
}//end


/**
 * Log an API request
 */
fun logRequest(prefix:String, options: ApiOptions, postfix: String? = null)
{

    var postReqStr:String = ""
    // A null postfix leaves the line ending in a space; "retry" gives "REQ GET /me (retry)".
    if(postfix != null)  postReqStr = "(${postfix})"

    val logline = "${prefix} ${options.method.name} ${options.path} ${postReqStr}"

    BaseLog.debugPrint("API",logline)

    logBreadcrumb(logline)

}//end
