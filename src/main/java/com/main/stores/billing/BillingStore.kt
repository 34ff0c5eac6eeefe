/*
 * Keeps billing products per group, plus the last subscription and transaction, in memory and
 * mirrors them to one JSON file in the app's files directory. Every public member holds the same
 * lock and loads the file lazily on first use. Each mutation rewrites the whole state through
 * persist. A bad file goes to StoreFileRecovery and the store starts empty; a failed write only
 * prints a trace and keeps the in-memory values.
 */
package com.main.stores.billing

import android.content.Context
import com.main.apis.models.ProductModel
import com.main.apis.models.SubscriptionModel
import com.main.apis.models.TransactionModel
import com.main.stores.util.StoreFileRecovery
import java.io.File
import kotlinx.serialization.json.Json

class BillingStore(
    private val context: Context,
) {
    /**
     * On decode, keys in the saved file that have no matching field are skipped; on encode, fields
     * left at their default values are still written.
     */
    private val json: Json = Json {
        encodeDefaults = true
        ignoreUnknownKeys = true
    }

    private val lock = Any()
    private var productsByGroup: MutableMap<String, List<ProductModel>> = mutableMapOf()
    private var lastSubscription: SubscriptionModel? = null
    private var lastTransaction: TransactionModel? = null
    private var loaded = false

    private val persistenceFile: File
        get() = File(context.filesDir, "billing_store.json")

    /**
     * Callers must hold lock. The flag is set before reading, so a failed load is not retried on
     * later calls and the fields keep their empty defaults.
     */
    private fun ensureLoaded() {
        if (loaded) return
        loaded = true

        try {
            if (persistenceFile.exists()) {
                StoreFileRecovery.checkBounded(persistenceFile)
                val state = json.decodeFromString(BillingStorePersistence.serializer(), persistenceFile.readText())
                productsByGroup = state.productsByGroup.toMutableMap()
                lastSubscription = state.subscription
                lastTransaction = state.transaction
            }
        } catch (e: Exception) {
            StoreFileRecovery.discard(persistenceFile, e, "BillingStore")
        }
    }

    private fun persist() {
        try {
            persistenceFile.writeText(
                json.encodeToString(
                    BillingStorePersistence.serializer(),
                    BillingStorePersistence(productsByGroup, lastSubscription, lastTransaction)
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks the store as loaded so the file deleted below is never read back.
     */
    fun clear() = synchronized(lock) {
        loaded = true
        productsByGroup = mutableMapOf()
        lastSubscription = null
        lastTransaction = null
        try {
            persistenceFile.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun activeProducts(group: String): List<ProductModel> = synchronized(lock) {
        ensureLoaded()
        // A group never stored gives an empty list; only products whose available flag is set are
        // returned.
        productsByGroup[group].orEmpty().filter { it.available }
    }

    val subscription: SubscriptionModel? get() = synchronized(lock) {
        ensureLoaded()
        lastSubscription
    }

    val transaction: TransactionModel? get() = synchronized(lock) {
        ensureLoaded()
        lastTransaction
    }

    fun putHistory(subscription: SubscriptionModel?, transaction: TransactionModel?) =
        synchronized(lock) {
            ensureLoaded()
            lastSubscription = subscription
            lastTransaction = transaction
            persist()
            Unit
        }

    fun replaceProducts(group: String, products: List<ProductModel>) = synchronized(lock) {
        ensureLoaded()
        productsByGroup[group] = products
        persist()
    }

    fun updateProducts(transform: (ProductModel) -> ProductModel) = synchronized(lock) {
        ensureLoaded()
        // Applies transform to every product in every group, then rebuilds the map.
        productsByGroup = productsByGroup.mapValues { (_, list) -> list.map(transform) }.toMutableMap()
        persist()
    }
}
