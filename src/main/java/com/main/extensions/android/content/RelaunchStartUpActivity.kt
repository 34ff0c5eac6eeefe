package com.main.extensions.android.content

import android.app.Activity
import android.content.Intent
import com.main.activities.startup.StartUpActivity

/** Starts the app again from StartUpActivity in a new task, closing this one. */
fun Activity.relaunchStartUpActivity() {
    startActivity(
        Intent(this, StartUpActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    )
    finish()
}
