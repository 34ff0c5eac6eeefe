/*
 * Drives the home screen widget, which shows a login button when no user is signed in and
 * otherwise a grid of profile thumbnails. On an update broadcast, setContent handles each widget
 * id; for signed-in users, setProfileGridView stores the context, id and views in fields, watches
 * the realm collection keyed by ListProvider.TAG and starts a search with the same tag. When the
 * collection loads, populateProfileImageCells builds one WidgetProfileItem per account into the
 * shared views array, and once their image loads finish, profileItemsLoaded binds the grid to
 * WidgetService and pushes the views. A click on a cell comes back as PROFILE_ACTION and opens
 * that profile through StartUpActivity.
 */
package com.main.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews

import com.main.activities.startup.StartUpActivity
import com.main.controllers.account.CollectionAccountController
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.andIntentFlagImmutable
import com.main.devutilities.extensions.dpToPx
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.DeepLinkType
import com.main.enums.Prefer
import com.main.models.DeepLink
import com.main.models.account.Account
import com.main.models.account.CollectionAccount
import com.main.R
import com.main.stores.UserStore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import java.util.Calendar
import java.util.LinkedHashMap

import kotlin.math.roundToInt

class WidgetActivity : AppWidgetProvider(), IWidgetGridView {

    /**
     * Set by setProfileGridView and read by the later realm and image callbacks; when several
     * widget ids arrive, they hold the values of the last call.
     */
    private var id = 0
    private var context: Context? = null
    private var rv: RemoteViews? = null
    private var mIntent: Intent? = null
    private var configPendingIntent: PendingIntent? = null

    /**
     * Search filter sent with every grid request, with both the online and the portrait levels set
     * to "1".
     */
    private val filter : LinkedHashMap<String,String> = with(LinkedHashMap<String,String>()){
        put(Prefer.Online.filterLevelString,"1")
        put(Prefer.Portrait.filterLevelString,"1")
        this
    }

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        // Hours 1..5 cover 01:00 to 05:59. super.onReceive has already run, but every action here
        // except profile clicks is skipped then.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        if (hour in 1..5 && intent?.action != "com.main.widget.PROFILE_ACTION") return //No widget updates between 1 and 6 am

        val widgetManager = AppWidgetManager.getInstance(context)
        if (intent == null) return
        when (intent.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE, AppWidgetManager.ACTION_APPWIDGET_ENABLED -> {
                // Without the list of ids there is nothing to draw.
                val widgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) ?: return
                // An explicit login extra takes precedence; otherwise a stored user id above 0
                // counts as signed in.
                val isLoggedIn = if (intent.hasExtra("com.main.widget.WIDGET_LOGIN"))
                    intent.getBooleanExtra("com.main.widget.WIDGET_LOGIN",false) else (UserStore.instance.user?.id ?: 0) > 0

                setContent(context, widgetIds, widgetManager,isLoggedIn)
            }
            "com.main.widget.PROFILE_ACTION" -> {
                // 0 when the fill-in intent did not supply an id.
                val profileId = intent.getLongExtra("com.main.widget.PROFILE_ID", 0)

                mIntent = Intent(context, StartUpActivity::class.java)
                mIntent?.putExtra("deepLink", DeepLink(DeepLinkType.Profile,profileId.toString()))
                // Request code 0 with FLAG_UPDATE_CURRENT means every click reuses one
                // PendingIntent and replaces its deep link with the newest one.
                configPendingIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT.andIntentFlagImmutable())
                try {
                    configPendingIntent?.send()
                    // Uses the widget id from the click and the rv field that setProfileGridView stores.
                    rv?.let { AppWidgetManager.getInstance(context).updateAppWidget(intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id), it) }
                } catch (e: PendingIntent.CanceledException) {
                    BaseTracker.trackCaughtException(e)
                }
            }
        }
    }

    override fun profileItemsLoaded() {
        sendGridViewUpdateIntent()
    }

    companion object {
        /**
         * Read by ListProvider for every cell, and replaced as a whole each time the account
         * collection loads rather than edited in place.
         */
        var views: Array<WidgetProfileItem?> = emptyArray()
            private set
        /**
         * Kept across loads, so an emitted collection whose account list is null leaves the
         * previous contents in place.
         */
        private var accounts: ArrayList<Account>? = ArrayList()
    }

    private fun getRemoteViews(context: Context?, isLoggedIn: Boolean): RemoteViews {
        val resId = if (isLoggedIn) R.layout.widget_activity else R.layout.widget_activity_login
        return RemoteViews(context?.packageName, resId)
    }

    private fun listenForListEvents(){
        // The realm stays open while the changesets copy from it, and closes when the subscription ends.
        Realm.getDefaultInstance().let { realm ->
            val loadAsync =  CollectionAccountController.loadCollectionAccountRealmAsync(realm,ListProvider.TAG)
            // If the controller returns no results, the elvis branch closes the realm at once.
            loadAsync?.asChangesetObservable()?.doFinally { realm.close() }?.subscribe {
                // Changesets can arrive before the query has finished, and those are ignored.
                if (!it.collection.isLoaded) return@subscribe

                val account = it.collection?.firstOrNull()
                val size = account?.accounts?.size ?: 0
                if(size > 0 && account != null){
                    try{
                        // Copied out of the realm so the items stay usable after the realm closes.
                        populateProfileImageCells(realm.copyFromRealm(account))
                    }catch (e : Exception){
                        BaseLog.e("Widget",e.message ?: "")
                    }
                }
            } ?: realm.close()
        }
    }

    private fun populateProfileImageCells(collectionAccount: CollectionAccount?) {
        if (accounts == null){
            accounts = ArrayList<Account>()
        }

        collectionAccount?.let{
            it.accounts?.let { accs ->
                accounts?.clear()
                accounts?.addAll(accs)
            }
        }

        val res = context?.resources
        val paddingAmount = 4F.dpToPx(context)?.toInt()
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val options = appWidgetManager.getAppWidgetOptions(id)
        // The option is given in dp and converted to pixels here.
        val maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT).toFloat().dpToPx(context)
        val maxColumnCount = 2
        // Worked example: with a max height of 600 px, a 100 px header and a 20 px logo margin,
        // 600 - 100 - 40 = 460 px are available.
        val totalHeightAvailable = (maxHeight?.roundToInt() ?: 0) -
                (res?.getDimensionPixelSize(R.dimen.dc_widget_header) ?: 0) -
                (res?.getDimensionPixelSize(R.dimen.dc_widget_logo_margin) ?: 0) * 2
        // Continuing the example, two 8 dp gaps at density 2 take 32 px, so (460 - 32) /
        // maxColumnCount 2 gives 214 px per cell.
        val maxHeightPerCell = (totalHeightAvailable - (8F.dpToPx(context)?.toInt()?.times(2) ?: 0)) / maxColumnCount.toDouble()

        // Slots stay null until they are filled, and ListProvider shows a placeholder for the null
        // ones.
        val items = arrayOfNulls<WidgetProfileItem>(accounts?.size ?: 0)
        accounts?.forEachIndexed { index, account ->
            val item = WidgetProfileItem(context,context?.packageName, R.layout.view_image_progress, account.id, this@WidgetActivity)
            item.setupRoundThumbWithAccount(account, maxHeightPerCell.toInt(), paddingAmount)
            items[index] = item
        }
        views = items
    }

    private fun sendGridViewUpdateIntent() {
         //Create an intent with reference to the search remoteview gridview WidgetService
        val intent = Intent(context, WidgetService::class.java)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        // Putting the intent's own URI into its data makes the intents for different widget ids
        // distinct, because intent matching ignores extras.
        intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
        rv?.setRemoteAdapter(R.id.search_widget_grid_view, intent)
        // Shown while the adapter reports zero items.
        rv?.setEmptyView(R.id.search_widget_grid_view, R.id.empty_view)

        //Create a PendingIntent as a configurable template used by the collection view to handle cell item clicks
        val profileIntent = Intent(context, WidgetActivity::class.java)
        profileIntent.action = "com.main.widget.PROFILE_ACTION"
        profileIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        // Same URI step as above, so each widget id gets its own template PendingIntent instead of
        // sharing one.
        profileIntent.data = Uri.parse(profileIntent.toUri(Intent.URI_INTENT_SCHEME))
        val pendingIntentTemplate = PendingIntent.getBroadcast(context, 0, profileIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        // Mutable, so that each cell's fill-in intent can add PROFILE_ID to it.
        rv?.setPendingIntentTemplate(R.id.search_widget_grid_view, pendingIntentTemplate)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // A signed-in widget first receives rv here, after its images have loaded.
        appWidgetManager?.updateAppWidget(id, rv)
    }

    /*
    Builds the widget content for each widget id.
    When logged in, the adapter of the gridview is set through WidgetService,
    whose view factory (ListProvider) supplies the profile items.
    Otherwise a login button is shown.
     */
    private fun setContent(context: Context?, widgetIds : IntArray?, widgetManager: AppWidgetManager?,isLoggedIn: Boolean) {
        widgetIds?.forEach {
            // Each id gets its own RemoteViews, and only the signed-out case is pushed right away.
            val remoteViews = getRemoteViews(context,isLoggedIn)
            if (isLoggedIn) {
                setProfileGridView(context, remoteViews,it)
            }else{
                setLoginView(context,remoteViews)
                widgetManager?.updateAppWidget(it, remoteViews)
            }
        }
    }

    /**
     * Show a "Login" Button
     */
    private fun setLoginView(context: Context?, views: RemoteViews?){
        val mainActivityIntent = Intent(context, StartUpActivity::class.java)
        mainActivityIntent.putExtra("deepLink", DeepLink(DeepLinkType.Login))
        val loginPending = PendingIntent.getActivity(context,0,mainActivityIntent,PendingIntent.FLAG_UPDATE_CURRENT.andIntentFlagImmutable())
        views?.setOnClickPendingIntent(R.id.loginButton,loginPending)
    }

    /**
     * Show the profile results gridview ListProvider, WidgetProfileItem.
     */
    private fun setProfileGridView(context: Context?, rv: RemoteViews, id: Int) {
        // The fields are set before listening starts, because the realm and image callbacks read
        // them.
        this.context = context
        this.id = id
        this.rv = rv
        listenForListEvents()
        // Subscribed with no handlers; the grid is filled by the realm listener above, which
        // watches the same tag.
        getSearchResult(filterObject = filter,tag = ListProvider.TAG)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }
}
