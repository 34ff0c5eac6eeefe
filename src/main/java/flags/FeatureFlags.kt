package flags

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The app's feature switches, read from Remote Config; a switch the config does not hold is off. */
class FeatureFlags private constructor() {

    fun isEnabled(key: String): Boolean = FirebaseRemoteConfig.getInstance().getBoolean(key)

    companion object {
        private val instance = FeatureFlags()

        @JvmStatic
        fun getInstance(): FeatureFlags = instance
    }
}
