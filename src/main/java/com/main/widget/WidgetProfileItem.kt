/*
 * Builds one grid cell of the widget and remembers the account it shows.
 * setupRoundThumbWithAccount shows a spinner, loads a circle-cropped thumbnail with Picasso on its
 * own thread and then swaps the spinner for the picture. A counter shared by all items tracks the
 * loads still running, and each time it falls to zero the delegate is told, which is how
 * WidgetActivity learns it can push the grid.
 */
package com.main.widget

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RemoteViews

import com.main.activities.main.MainActivity
import com.main.devutilities.extensions.circleCrop
import com.main.devutilities.extensions.load
import com.main.models.account.Account
import com.main.R
import com.squareup.picasso.Picasso

/**
 * Desc: Profile View for Widget
 */
class WidgetProfileItem(private val context: Context?, s: String?, i: Int, val accountId: Long, private val delegate: IWidgetGridView?) : RemoteViews(s,i) {

    private var frame: View? = null
    private var picture: ImageView? = null
    private var progress: ProgressBar? = null

    init {
        init()
    }

    private fun init() {
        // A null context leaves frame, picture and progress null.
        val inflater = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ?: return) as LayoutInflater
        val mainActivity = context as? MainActivity
        // The inflated view is not attached, and a parent is used only when the context is a
        // MainActivity.
        frame = inflater.inflate(R.layout.view_widget_profile, mainActivity?.rootView,false)

        picture = frame?.findViewById<ImageView>(R.id.picture)
        progress = frame?.findViewById(R.id.progress) ?: null
    }

    fun setupRoundThumbWithAccount(account: Account?,maxHeight: Int?, padding: Int?){
        // Elvis binds tighter than <, so a null height counts as 0 and passes; only negative
        // heights stop here.
        if (maxHeight ?: 0 < 0) return
        this@WidgetProfileItem.setViewVisibility(R.id.picture, View.INVISIBLE)
        this@WidgetProfileItem.setViewVisibility(R.id.progress, View.VISIBLE)

        // Picasso's get() blocks, so each item loads its image on a new thread.
        Thread {
            // The string literal is interned, so every item locks the same object around the
            // shared counter.
            synchronized("widgetLoadSyncLock"){
                loading++
            }

            try{
                val bitmap: Bitmap? = if (context != null){
                    // Uses the thumbnail when the account has a profile picture and its default
                    // picture otherwise; a null source loads the offline portrait.
                    val pictureSource = if (account != null && account.hasProfilePicture()) account.profilePictureThumbUrl else account?.defaultPicture
                    Picasso.get()
                            .load(pictureSource ?: R.drawable.as_shared_portrait_offline)
                            ?.error(R.drawable.as_shared_portrait_offline)
                            ?.placeholder(R.drawable.as_shared_placeholder_empty)
                            ?.circleCrop()
                            ?.noFade()
                            ?.get()
                }else {
                    null
                }

                this@WidgetProfileItem.setViewVisibility(R.id.progress, View.INVISIBLE)
                this@WidgetProfileItem.setViewVisibility(R.id.picture, View.VISIBLE)
                padding?.let{ this@WidgetProfileItem.setViewPadding(R.id.picture,it,it,it,it)}
                this@WidgetProfileItem.setInt(R.id.picture,"setMaxHeight",maxHeight ?: 0)
                this@WidgetProfileItem.setImageViewBitmap(R.id.picture, bitmap)
            }catch (e : Exception){
                this@WidgetProfileItem.setViewVisibility(R.id.progress, View.INVISIBLE)
                this@WidgetProfileItem.setViewVisibility(R.id.picture, View.VISIBLE)
                padding?.let{ this@WidgetProfileItem.setViewPadding(R.id.picture,it,it,it,it)}
                this@WidgetProfileItem.setInt(R.id.picture,"setMaxHeight",maxHeight ?: 0)
                val fallback = Picasso.get().load(R.drawable.as_shared_portrait_offline)
                        .placeholder(R.drawable.as_shared_placeholder_empty)
                        .circleCrop()
                        .noFade().get()
                this@WidgetProfileItem.setImageViewBitmap(R.id.picture, fallback)
            }finally {
                synchronized("widgetLoadSyncLock"){
                    // Runs whether or not the load failed, and the delegate may be called more
                    // than once if some loads finish before others start.
                    loading--
                    if (loading <= 0) delegate?.profileItemsLoaded()
                }
            }
        }.start()
    }

    companion object{
        private var loading = 0
    }
}
