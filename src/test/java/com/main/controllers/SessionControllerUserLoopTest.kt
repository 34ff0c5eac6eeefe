package com.main.controllers

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.stores.UserStore
import com.main.testing.RunningApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** While the main screen shows, the user is refreshed every 10 s: a new like's count arrives without a push. */
@RunWith(AndroidJUnit4::class)
class SessionControllerUserLoopTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun theMainScreenRefreshesTheUser() {
        run.startLoggedIn("amira")
        run.backend.like("yusuf", "amira")
        run.waitUntil { UserStore.instance.badges.likesTabCount == 1 }
    }
}
