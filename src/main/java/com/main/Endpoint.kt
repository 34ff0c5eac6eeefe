package com.main

/**
 * The backends the app talks to: api is the base of the API paths (no trailing slash), web the base
 * of the web pages. BuildType stands for the build's default, buildEndpoint. Test builds switch by
 * label through the "app_backend" preference; a preference that holds a base url instead
 * ("http://127.0.0.1:8080") selects Custom with that url for both; until then Custom has the
 * build's urls.
 */
enum class Endpoint(label: String, api: String, web: String) {
    BuildType("default", "https://api.service.example", "https://www.service.example"),
    Production("production", "https://api.service.example", "https://www.service.example"),
    Custom("custom", "https://api.service.example", "https://www.service.example");

    var label: String = label
        private set
    var api: String = api
        private set
    var web: String = web
        private set

    companion object {
        val buildEndpoint: Endpoint get() = Production

        fun from(label: String): Endpoint? =
            values().firstOrNull { it.label == label }
                ?: if (label.startsWith("http://") || label.startsWith("https://")) {
                    Custom.also {
                        it.label = label
                        it.api = label.trimEnd('/')
                        it.web = it.api
                    }
                } else null
    }
}
