package com.main.pages.editprofile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.devutilities.InputCoordinator
import com.main.components.dialogs.dialoginput.CDialogInputTextArea
import com.main.activities.main.MainActivity
import com.main.activities.modal.ModalActivity
import com.main.apis.client.ApiServiceFactory
import com.main.controllers.Router
import com.main.media.ImageService
import com.main.pages.editprofile.pages.editimages.EditImagesFragment
import com.main.pages.feature.profile.ProfileFragment
import com.main.testing.RunningApp
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URI
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Editing one's own profile: details, description, portrait, gallery and the preview. */
@RunWith(AndroidJUnit4::class)
class EditProfileTest {

    @get:Rule
    val run = RunningApp()

    private lateinit var main: MainActivity

    @Before
    fun openEdit() {
        main = run.startLoggedIn()
        // the tap guard keeps the last tap's time from a test before, on a clock that starts again
        InputCoordinator::class.java.getDeclaredField("lastClickAt").apply { isAccessible = true }.setLong(null, 0L)
        // the window has the focus that the app's dialogs wait for
        ReflectionHelpers.callInstanceMethod<Unit>(main.window.decorView.parent, "windowFocusChanged", ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        settle()
        // the image service keeps the clients of the first test's backend; point them at this one
        val worker = ImageService::class.java.getDeclaredField("imageWorker").apply { isAccessible = true }.get(ImageService.instance)
        for ((name, api) in listOf("accountsApi" to ApiServiceFactory.getAccountsApi(), "imageApi" to ApiServiceFactory.getImageApi())) {
            worker.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(worker, api)
        }
        Router.navigateToEdit(main)
        waitFor("Have kids")
    }

    private fun views(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    private fun find(text: String, a: Activity = main) =
        views(a.window.decorView).lastOrNull { it is TextView && it.isShown && it.text.toString() == text }

    private fun waitFor(text: String, a: Activity = main): View {
        try {
            waitUntil { find(text, a) != null }
        } catch (e: IllegalStateException) {
            throw AssertionError("no '$text' among " + views(a.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text })
        }
        return find(text, a)!!
    }

    /** Lets the app's clock run on, so frames lay out and the tap guard lets the next tap through. */
    private fun settle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits for [done] while the app's clock runs on. */
    private fun waitUntil(done: () -> Boolean) = run.waitUntil { settle(); done() }

    /** Taps [view] as a finger would: the list row, or the clickable view that holds it or lies under it. */
    private fun tap(view: View) {
        settle(600)
        var v = view
        while (true) {
            val parent = v.parent as? ViewGroup ?: throw AssertionError("nothing to tap at $view")
            if (parent is AdapterView<*> && !v.hasOnClickListeners()) {
                parent.performItemClick(v, parent.getPositionForView(v), 0); break
            }
            if (v.hasOnClickListeners()) { v.performClick(); break }
            // rows draw their clickable card under the text, beside it in the same parent
            val beside = (0 until parent.childCount).map(parent::getChildAt).filter { it.isShown && it.hasOnClickListeners() }
            val under = beside.lastOrNull { (v.left + v.right) / 2 in it.left..it.right && (v.top + v.bottom) / 2 in it.top..it.bottom }
                ?: beside.firstOrNull()
            if (under != null) { under.performClick(); break }
            v = parent
        }
        run.idle()
    }

    private fun account() = run.backend.accountOf("amira@members.example")

    @Suppress("UNCHECKED_CAST")
    private fun field(vararg path: String): Any? = path.fold(account() as Any?) { m, k -> (m as Map<String, Any?>?)?.get(k) }

    private val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

    /** The host serves a picture under [uri] (the picker's, or the app's own file that the camera wrote). */
    private fun serve(uri: Uri) {
        File(main.cacheDir, uri.lastPathSegment!!).writeBytes(jpeg)
        shadowOf(main.contentResolver).registerInputStreamSupplier(uri) { File(main.cacheDir, uri.lastPathSegment!!).inputStream() }
    }

    /** Answers the picker or camera that the app started last with a picture, as the host would. */
    private fun answerPicker() {
        val started = shadowOf(main).nextStartedActivityForResult
        val camera = started.intent.action == MediaStore.ACTION_IMAGE_CAPTURE
        val uri = if (camera) started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
            else Uri.parse("content://media/picker/0/images/${System.nanoTime()}")
        serve(uri)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, if (camera) Intent() else Intent().setData(uri))
        run.idle()
    }

    @Test
    fun changedDetailAndDescriptionAreSavedAndBadInputIsStopped() {
        tap(waitFor("have kids not set"))
        tap(waitFor("Yes living with me"))
        waitUntil { field("profile", "have_kids") != null }
        assertEquals(listOf("yes_living_with_me"), (field("profile", "have_kids") as? List<*>) ?: listOf(field("profile", "have_kids")))
        assertNotNull(find("Yes living with me"))

        tap(waitFor("Describe who you are looking for"))
        waitUntil { main.fullScreenContentView != null }
        val dialog = main.fullScreenContentView!!
        val input = views(dialog).filterIsInstance<EditText>().first()
        val save = dialog.requireViewById<View>(R.id.saveButtonView)
        input.setText("Too short")
        save.performClick()
        run.idle()
        assertEquals("about the person i seek must be at least 20 characters", (dialog as CDialogInputTextArea).errorMessage)
        assertNull(field("description", "other"))

        val text = "Someone kind who laughs easily and reads a lot."
        input.setText(text)
        save.performClick()
        waitUntil { field("description", "other") == text }
    }

    @Test
    fun cameraPictureOpensTheCropPage() {
        tap(main.requireViewById(R.id.portraitActionButton))
        tap(waitFor(main.getString(R.string.edit___image_picker___action__camera)))
        answerPicker()
        // the cropper itself needs OpenGL, which this host has not: the page that holds it is the end here
        waitUntil { main.currentFragment?.javaClass?.simpleName == "EditPortraitCropFragment" }
        assertNotNull(main.findViewById<View>(R.id.doneButtonView))
    }

    @Test
    fun failedUploadShowsItsReasonAndRetryUploadsOnceTheBackendIsBack() {
        tap(waitFor("Photos"))
        waitUntil { main.currentFragment is EditImagesFragment }
        val grid = main.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        waitUntil { grid.childCount > 0 }
        val port = URI(run.backendUrl).port
        run.backend.stop()
        tap(grid.getChildAt(0))
        tap(waitFor(main.getString(R.string.edit___image_picker___action__library)))
        answerPicker()

        tap(waitFor(main.getString(R.string.edit___images___error___network)))
        run.backend.start(port)
        tap(waitFor(main.getString(R.string.component___dialog___action__retry)))
        waitUntil { (field("images") as List<*>).size == 1 }
    }

    @Test
    fun previewOpensOwnProfileInPreviewMode() {
        tap(waitFor(main.getString(R.string.edit___action__preview)))
        val modal = run.follow(main, ModalActivity::class.java)
        waitUntil { modal.currentFragment is ProfileFragment }
        assertEquals((account()["id"] as Number).toLong(), modal.accountId)
        assertTrue(modal.intent.getBooleanExtra("previewMode", false))
    }
}
