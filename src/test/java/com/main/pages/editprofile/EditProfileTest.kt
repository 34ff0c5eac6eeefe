package com.main.pages.editprofile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.children
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.components.dialogs.dialoginput.CDialogInputTextArea
import com.main.activities.main.MainActivity
import com.main.activities.modal.ModalActivity
import com.main.controllers.Router
import com.main.controllers.meta.DescriptionMetaController
import com.main.pages.editprofile.pages.editimages.EditImagesFragment
import com.main.pages.feature.profile.ProfileFragment
import com.main.testing.RunningApp
import com.main.testing.allViews
import com.main.testing.findText
import com.main.testing.focus
import com.main.testing.settle
import com.main.testing.shownTexts
import com.main.testing.settleUntil
import com.main.testing.tap
import com.main.testing.touch
import com.main.testing.waitFor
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast

/** Editing one's own profile: details, description, portrait, gallery and the preview. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "h4000dp")
class EditProfileTest {

    @get:Rule
    val run = RunningApp()

    private lateinit var main: MainActivity

    @Before
    fun openEdit() {
        main = run.startLoggedIn()
        // the window has the focus that the app's dialogs wait for
        run.focus(main)
        run.settle()
        Router.navigateToEdit(main)
        run.waitFor("Have kids", main)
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
        // the place dialog lists what the search finds for the typed text, and saves the place picked
        run.touch(run.waitFor("Hometown", main))
        var place: AutoCompleteTextView? = null
        run.settleUntil {
            place = main.fullScreenContentView?.allViews()?.filterIsInstance<AutoCompleteTextView>()?.firstOrNull()
            place?.hasFocus() == true
        }
        // a long list of places is bounded by the room above the keyboard area: at most five and a half rows show
        place!!.setText("S")
        run.settleUntil { place!!.isPopupShowing && (place!!.adapter?.count ?: 0) > 6 }
        val row = main.resources.getDimensionPixelSize(R.dimen.dc_input_dropdown_item_text_height)
        assertTrue(place!!.dropDownHeight <= 6 * row)
        place!!.setText("Lyo")
        var lyon: TextView? = null
        run.settleUntil {
            val list = ShadowListPopupWindow.getLatestListPopupWindow()?.takeIf { it.isShowing }?.listView
            lyon = list?.allViews()?.filterIsInstance<TextView>()?.firstOrNull { it.text.toString() == "Lyon, France" }
            lyon != null
        }
        run.touch(lyon!!)
        // a list row takes its tap once its pressed state has shown
        run.settleUntil { place!!.text.toString() == "Lyon, France" }
        run.tap(main.fullScreenContentView!!.requireViewById(R.id.saveButtonView))
        run.settleUntil { field("home", "composite_key") == "FR-lyon" && main.fullScreenContentView == null }
        // once the app has taken the answer, the row reads the place, its parts wrapped in direction isolates
        run.settleUntil { main.shownTexts().any { it.filterNot { c -> c in "\u2068\u2069" } == "Lyon, France" } }

        run.touch(run.waitFor("have kids not set", main))
        run.touch(run.waitFor("Yes living with me", main))
        run.settleUntil { field("profile", "have_kids") != null }
        assertEquals(listOf("yes_living_with_me"), (field("profile", "have_kids") as? List<*>) ?: listOf(field("profile", "have_kids")))
        // the picker has closed (a new dialog waits for that), the row reads the choice, and the app has
        // taken the answer: its spinner has gone (the list it then redraws would drop a tap under way)
        run.settleUntil {
            main.fullScreenContentView == null && main.findText("Yes living with me") != null &&
                (main.window.decorView as ViewGroup).children.none { it is ProgressBar && it.isShown }
        }

        run.touch(run.waitFor("Describe who you are looking for", main))
        run.settleUntil { main.fullScreenContentView != null }
        val dialog = main.fullScreenContentView!!
        val input = dialog.allViews().filterIsInstance<EditText>().first()
        val save = dialog.requireViewById<View>(R.id.saveButtonView)
        input.setText("Too short")
        run.tap(save)
        assertEquals("about the person i seek must be at least 20 characters", (dialog as CDialogInputTextArea).errorMessage)
        assertNull(field("description", "other"))

        val text = "Someone kind who laughs easily and reads a lot."
        input.setText(text)
        run.tap(save)
        run.settleUntil { field("description", "other") == text }
    }

    @Test
    fun descriptionThatCannotLoadOfflineSaysSo() {
        DescriptionMetaController.clear(main)
        run.backend.stop()
        run.touch(run.waitFor("Describe who you are looking for", main))
        run.settleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.error___offline___content) }
        assertNull(main.fullScreenContentView)
    }

    @Test
    fun cameraPictureOpensTheCropPage() {
        run.touch(main.requireViewById(R.id.portraitActionButton))
        run.touch(run.waitFor(main.getString(R.string.edit___image_picker___action__camera), main))
        answerPicker()
        // the cropper itself needs OpenGL, which this host has not: the page that holds it is the end here
        run.settleUntil { main.currentFragment?.javaClass?.simpleName == "EditPortraitCropFragment" }
        assertNotNull(main.findViewById<View>(R.id.doneButtonView))
    }

    /** Opens the gallery and adds one picture through the picker; the grid, once its first tile shows the saved image. */
    private fun galleryWithOneImage(): androidx.recyclerview.widget.RecyclerView {
        run.touch(run.waitFor("Photos", main))
        run.settleUntil { main.currentFragment is EditImagesFragment }
        val grid = main.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        run.settleUntil { grid.childCount > 0 }
        run.touch(grid.getChildAt(0))
        run.touch(run.waitFor(main.getString(R.string.edit___image_picker___action__library), main))
        answerPicker()
        // the grid diffs off the main thread: until the tile shows the saved image, a tap meets the empty slot
        run.settleUntil { grid.getChildAt(0).requireViewById<View>(R.id.deleteButton).isShown }
        return grid
    }

    private fun deleteFirstImage(grid: androidx.recyclerview.widget.RecyclerView) {
        run.touch(grid.getChildAt(0))
        run.touch(run.waitFor(main.getString(R.string.edit___images___action__delete), main))
    }

    @Test
    fun galleryImageIsAddedThenDeleted() {
        val grid = galleryWithOneImage()
        assertEquals(1, (field("images") as List<*>).size)
        deleteFirstImage(grid)
        run.settleUntil { (field("images") as List<*>).isEmpty() }
        // the tile is an empty slot again
        run.settleUntil { grid.getChildAt(0).requireViewById<View>(R.id.uploadButton).isShown }
    }

    @Test
    fun deleteThatFailedShowsItsReasonAndIsOfferedAgain() {
        val grid = galleryWithOneImage()
        val port = URI(run.backendUrl).port
        run.backend.stop()
        deleteFirstImage(grid)
        run.waitFor(main.getString(R.string.edit___images___error___network), main)
        run.backend.start(port)
        deleteFirstImage(grid)
        run.settleUntil { (field("images") as List<*>).isEmpty() }
    }

    @Test
    fun failedUploadShowsItsReasonAndRetryUploadsOnceTheBackendIsBack() {
        run.touch(run.waitFor("Photos", main))
        run.settleUntil { main.currentFragment is EditImagesFragment }
        val grid = main.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        run.settleUntil { grid.childCount > 0 }
        val port = URI(run.backendUrl).port
        run.backend.stop()
        run.touch(grid.getChildAt(0))
        run.touch(run.waitFor(main.getString(R.string.edit___image_picker___action__library), main))
        answerPicker()

        run.touch(run.waitFor(main.getString(R.string.edit___images___error___network), main))
        run.backend.start(port)
        run.touch(run.waitFor(main.getString(R.string.component___dialog___action__retry), main))
        run.settleUntil { (field("images") as List<*>).size == 1 }
    }

    @Test
    fun previewOpensOwnProfileInPreviewMode() {
        run.touch(run.waitFor(main.getString(R.string.edit___action__preview), main))
        val modal = run.follow(main, ModalActivity::class.java)
        run.settleUntil { modal.currentFragment is ProfileFragment }
        assertEquals((account()["id"] as Number).toLong(), modal.accountId)
        assertTrue(modal.intent.getBooleanExtra("previewMode", false))
    }
}
