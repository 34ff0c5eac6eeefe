package com.main.apis.implementations

import com.main.apis.client.queryOf
import com.main.modelsapi.HistoryResponse
import com.main.modelsapi.PostProductResponse
import com.main.modelsapi.ProductsResponse
import unnamed.Serializers

class CheckoutApi(engine: org.chromium.net.CronetEngine?, baseUrl: String, io: com.main.threads.AppIO) : com.main.apis.client.ApiClientRx(engine, baseUrl, io) {

    /**
     * One instance shared by every call in this class, built once with optionB and optionC both
     * set.
     */
    private val ksonCoercing = unnamed.Resolver.create { k: unnamed.JsonBuilder -> k.optionB = true; k.optionC = true }

    fun cancelSubscription(subscriptionId: String, body: java.util.HashMap<String, String>): unnamed.BoostRequest {
        val kson = ksonCoercing
        // A failed response throws BackendException inside the map, so subscribers get an error
        // rather than a value.
        return rxPost("/checkout/subscriptions/" + subscriptionId + "/cancel", body = body).map { response ->
            if (response.isFailure) throw com.main.apis.client.BackendException(response)
            kson.see(PostProductResponse.serializer(), response.body)
        }
    }

    fun getHistory(): unnamed.BoostRequest {
        val kson = ksonCoercing
        return rxGet("/checkout/history").map { response ->
            if (response.isFailure) throw com.main.apis.client.BackendException(response)
            kson.see(HistoryResponse.serializer(), response.body)
        }
    }

    fun getProducts(group: String): unnamed.BoostRequest {
        val kson = ksonCoercing
        return rxGet("/checkout/products", queryOf("filters[available]" to 1, "filters[group]" to group)).map { response ->
            if (response.isFailure) throw com.main.apis.client.BackendException(response)
            kson.see(ProductsResponse.serializer(), response.body)
        }
    }

    fun postProduct(action: String, jsonStr: String): unnamed.BoostRequest {
        val kson = ksonCoercing
        // Unlike the other calls, failure does not throw here: the body is read only on success,
        // otherwise the model is null.
        return rxPost("/checkout/process/google", queryOf("action" to action), jsonStr).map { response ->
            com.main.apis.client.ApiModelResponse(response, if (response.isSuccess) kson.see(Serializers.wrap(PostProductResponse.serializer()), response.body) else null)
        }
    }
}
