/*
 * Tells screens that account data has changed, and sends relation changes for the signed-in user
 * to the accounts API. Both refresh methods look at the hosting activity's previous fragment: they
 * either reload a feed that is already showing or set a refreshOnResume flag, so the screen
 * reloads when it is shown again. setRelation calls the API only when UserStore has a user.
 */
package com.main.controllers.account

import android.content.Context

import com.main.apis.client.ApiServiceFactory
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.di.AppModule
import com.main.pages.feature.feed.FeedFragment
import com.main.pages.feature.profile.ProfileFragment
import com.main.pages.mainpager.MainPagerFragment
import com.main.models.account.Account
import com.main.stores.UserStore
import io.realm.Realm

import java.util.HashMap

object AccountController {

    /**
     * Only a previous ProfileFragment is flagged; a null context or any other fragment leaves
     * everything unchanged.
     */
    fun progressUpdated(context: Context?) {
        (context
            ?.asBaseFragmentActivity()
            ?.previousFragment)
            .let { previous ->
                when (previous) {
                    is ProfileFragment -> {
                        ProfileFragment.refreshOnResume.set(true)
                    }
                }
            }
    }

    fun setRefreshAccountLists(context: Context?) {
        // Discovery is invalidated first, whichever fragment is found.
        AppModule.instance.accountCollectionRepository.invalidateDiscovery()
        (context
            ?.asBaseFragmentActivity()
        ?.previousFragment)
            .let { previous ->
                when (previous) {
                    is MainPagerFragment -> {
                        // A feed that is the pager's current page is refreshed now: progress is
                        // shown, the list scrolls to the top and the data reloads. Any other page
                        // only gets the flag.
                        when (val current = previous.current) {
                            is FeedFragment -> {
                                current.startProgress()
                                current.scrollToTop()
                                current.onRefresh()
                            }
                            else -> {
                                FeedFragment.refreshOnResume.set(true)
                            }
                        }
                    }
                    is ProfileFragment -> {
                        // From the profile, both screens are flagged so each reloads when it is
                        // next shown.
                        ProfileFragment.refreshOnResume.set(true)
                        FeedFragment.refreshOnResume.set(true)
                    }
                    else -> {
                        FeedFragment.refreshOnResume.set(true)
                    }
                }
            }
    }

    /** The stored account with [id], if there is one. */
    fun loadAccountRealmSync(realm: Realm, id: Long?): Account? =
        realm.where(Account::class.java).equalTo("id", id).findFirst()

    suspend fun setRelation(
        accountId: Long,
        map: HashMap<String, Any>
    ) = let {
        // Returns the API result, or null without calling the API when no user is loaded.
        UserStore.instance.user?.let { user ->
            ApiServiceFactory.getAccountsApi()
                .setRelation(user.id, accountId, map)
        }
    }

}
