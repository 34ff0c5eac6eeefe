package com.main.controllers.account.complete

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.pages.BaseFragment
import com.main.pages.settings.editemail.EditEmailVerifyFragment
import com.main.testing.RunningApp
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The prompts a member gets after logging in, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class CompleteControllerTest {

    @get:Rule
    val run = RunningApp()

    /** An account made on the backend as a sign-up makes it; the backend prompts it to verify its e-mail. */
    private fun signUpOnBackend(name: String) {
        val body = """{"gender":"female","seeking":"male","age":"30","home":"SE-stockholm","origin":"SE","name":"$name",
            "email":"${name.lowercase()}@members.example","password":"password${name.lowercase()}"}"""
        val post = URL(run.backendUrl.trimEnd('/') + "/accounts").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        post.setRequestProperty("Content-Type", "application/json")
        post.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, post.responseCode)
    }

    @Test
    fun newMemberIsAskedToVerifyTheirEmail() {
        signUpOnBackend("Zoe")
        val main = run.startLoggedIn("zoe")
        val page = main.supportFragmentManager.fragments.filterIsInstance<EditEmailVerifyFragment>().single()
        assertTrue((page as BaseFragment<*>).isCompletingSteps)
    }
}
