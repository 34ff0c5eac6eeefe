/*
 * Groups the logging helpers in one object. Five level methods forward tagged lines to
 * Crashlytics. Two printAnalytics variants format an analytics event, optionally toast it on the
 * current activity and log it at info level. debugFunction uses reflection on the calling method
 * to describe its parameters, argument values, return type and its own caller, while printThread
 * logs the caller together with the thread id. Both stack helpers rely on fixed frame indices, so
 * they find the right frame only when called directly from the method being described.
 */
package com.main.devutilities

import android.os.Bundle
import android.widget.Toast
import com.google.gson.internal.Primitives
import com.main.controllers.BaseApplication
import com.main.pages.debugmenu.controllers.DebugFlags
import com.google.firebase.crashlytics.FirebaseCrashlytics

object BaseLog {

    private const val MISSING_VALUE = "[MISSING VALUE]"

    private const val TAG_ANALYTICS = "GoogleAnalytics"

    private val TAG = "DEBUG: "

    @Throws(ClassNotFoundException::class)
    fun debugFunction(vararg parameterValues: Any?) {
        val thisThreadStack = Thread.currentThread().stackTrace

        // Index 3 is taken as the method that called debugFunction and index 4 as that method's
        // caller. This assumes the runtime's own frames and debugFunction fill indices 0 to 2.
        val thisElement = thisThreadStack.getOrNull(3)
        if (thisElement == null) {
            BaseLog.debugPrint("Method somehow not in stacktrace!")
            return
        }
        val thisClass = thisElement.className
        val thisClassClass = Class.forName(thisClass)
        val thisMethod = thisElement.methodName
        val sb = StringBuilder(thisClass + " -> " + thisMethod + "(")
        // Methods are matched by name only, taking the first declared match; if none is found, no
        // parameters are listed and the return text is empty.
        val method = thisClassClass.declaredMethods.firstOrNull { method -> method.name == thisMethod }
        val parameters = method?.parameters
        var parametersInformationComplete = true
        var argumentTypesMatch = true
        var argsIndex = 0
        parameters?.forEach { parameter ->
            val arg = if (argsIndex in parameterValues.indices) {
                parameterValues[argsIndex]
            } else MISSING_VALUE
            val argsClass = arg?.let {
                if (it.javaClass.isPrimitive) Primitives.wrap(it.javaClass) else it.javaClass
            }

            // Primitive parameter types are boxed, so an int parameter compares equal to the
            // Integer that a vararg Any? argument arrives as.
            val parameterClass = parameter?.type?.let {
                if (it.isPrimitive) Primitives.wrap(it) else parameter.type
            }

            // The check is exact class equality, so a subclass argument also sets the mismatch
            // flag; null arguments are never checked.
            if (arg != null && arg != MISSING_VALUE && argsClass != parameterClass) {
                argumentTypesMatch = false
            }

            val parameterName = parameter?.name
            val parameterTypeName = parameter?.type?.simpleName

            sb.append("$parameterName:$parameterTypeName=$arg")

            if (argsIndex < parameters.size - 1) {
                sb.append(", ")
            }
            // isNamePresent is false when the class was compiled without parameter names; the
            // names printed are then synthetic ones such as arg0.
            if (parameter?.isNamePresent == false) {
                parametersInformationComplete = false
            }

            argsIndex++
        }

        sb.append(")")

        // A void return is printed as ": UNKNOWN". A String return gives ": class
        // java.lang.String", because a plain Class prints with its kind.
        val returnTypeText = if (method?.genericReturnType?.toString() == "void") {
            ": UNKNOWN"
        } else
            method?.genericReturnType?.toString()?.let {
                ": $it"
            } ?: ""

        // Skip the synthetic accessor frame if the caller went through one
        var callingElement = thisThreadStack.getOrNull(4)
        if (callingElement?.methodName == "access$" + thisMethod) {
            callingElement = thisThreadStack.getOrNull(5)
        }
        sb.append("$returnTypeText CALLED BY ${callingElement?.className}->${callingElement?.methodName}")
        if (callingElement == null) {
            sb.append(" (Caller somehow not found in stacktrace!)")
        }

        if (!parametersInformationComplete) {
            sb.append(" (Parameter names not present)")
        }

        if (!argumentTypesMatch) {
            sb.append(" PARAMETERS DOESN't MATCH FUNCTION TYPES!")
        }

        // debugPrint has an empty body, so the assembled text is built but never output.
        debugPrint(sb.toString())
    }

    /**
     * Each level method writes one Crashlytics line prefixed with its letter and tag, such as
     * "D/Net: ok". It drops an IllegalStateException, so a logging call never throws that
     * exception.
     */
    fun v(tag: String, message: String) {
        try {
            FirebaseCrashlytics.getInstance().log("V/$tag: $message")
        } catch (e: IllegalStateException) {
        }
    }

    fun d(tag: String, message: String) {
        try {
            FirebaseCrashlytics.getInstance().log("D/$tag: $message")
        } catch (e: IllegalStateException) {
        }
    }

    fun i(tag: String, message: String) {
        try {
            FirebaseCrashlytics.getInstance().log("I/$tag: $message")
        } catch (e: IllegalStateException) {
        }
    }

    fun w(tag: String, message: String) {
        try {
            FirebaseCrashlytics.getInstance().log("W/$tag: $message")
        } catch (e: IllegalStateException) {
        }
    }

    fun e(tag: String, message: String) {
        try {
            FirebaseCrashlytics.getInstance().log("E/$tag: $message")
        } catch (e: IllegalStateException) {
        }
    }

    fun debugPrint(message: String) {
        debugPrint("", message)
    }

    fun debugPrint(tagPostfix: String, message: String) {
        // Debug output is disabled.
    }

    /**
     * Logs an analytics event and, if enabled, shows it as a toast.
     *
     * @param eventName the eventName
     * @param event     the description of the event
     */
    fun printAnalytics(eventName: String, event: String) {
        val message = "$eventName: $event"
        // The toast needs a current activity; with none, only the Crashlytics line is written.
        if (DebugFlags.showAnalyticsToasts) {
            val activity = BaseApplication.instance
                    .currentActivity
            if (activity != null)
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
        i(TAG_ANALYTICS, message)
    }

    /**
     * Logs an analytics event with its parameters and, if enabled, shows it as a toast.
     *
     * @param name   the event name
     * @param params the event parameters
     */
    fun printAnalytics(name: String, params: Bundle?) {
        val sb = StringBuilder(name)
        val doneString: String
        if (params != null && !params.isEmpty()) {

            sb.append(": ")

            // Each entry appends "key=value, " and the final ", " is cut afterwards. For example,
            // entries a=1 and b=x give "name: a=1, b=x"; a null or empty bundle gives just the
            // name.
            for (key in params.keySet()) {

                val value = params.get(key)
                val contentString = "$key=$value, "
                sb.append(contentString)
            }

            sb.delete(sb.length - 2, sb.length)

            doneString = sb.toString()
        } else {
            doneString = sb.toString()
        }

        if (DebugFlags.showAnalyticsToasts) {
            val activity = BaseApplication.instance
                    .currentActivity
            if (activity != null)
                Toast.makeText(activity, doneString, Toast.LENGTH_LONG).show()
        }
        i(TAG_ANALYTICS, doneString)
    }

    /**
     * Logs the calling method together with the current thread id
     *
     * @param tag The tag to print as
     */
    fun printThread(tag: String) {
        val thisThreadStack = Thread.currentThread().stackTrace
        // Index 3 is taken as the method that called printThread.
        val thisElement = thisThreadStack.getOrNull(3)

        val callingFunction = thisElement?.let {
            "${it.className} -> ${it.methodName}: "
        } ?: ""

        val thread = Thread.currentThread()
        // The line reads like "Foo -> bar: thread=12", or just "thread=12" when the frame is
        // missing.
        d(tag,
                "$callingFunction" + "thread=" + thread.id)
    }
}
