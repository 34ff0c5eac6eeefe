package com.main.pages.apprater

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.main.controllers.AppRaterController
import com.main.controllers.AppRaterResult
import com.main.controllers.Router
import com.main.pages.BaseFragment
import com.main.pages.apprater.views.AppRaterInternal
import java.util.concurrent.atomic.AtomicBoolean

/** Asks for a rating: inside the app with five icons, or in the app store. The answer is posted to the backend. */
class AppRaterDialog(private val context: Context) {

    fun showInternal(fragment: BaseFragment<*>) {
        if (fragment.context == null) return
        val view = AppRaterInternal(context)
        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .setOnDismissListener { showing.set(false) }
            .create()
        view.setDismissListener {
            AppRaterController.postResult(AppRaterResult.InternalDismiss)
            dialog.dismiss()
        }
        view.setOnRatingListener { rating ->
            AppRaterController.postResult(AppRaterResult.Internal, rating)
            dialog.dismiss()
        }
        showing.set(true)
        dialog.show()
    }

    fun showExternal(activity: Activity?) {
        activity ?: return
        AppRaterController.postResult(AppRaterResult.External)
        Router.navigateToStore(activity)
    }

    companion object {
        private val showing = AtomicBoolean(false)

        /** True while the in-app rating dialog is open. */
        fun isShowing() = showing
    }
}
