package com.facebook

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

/** A callback manager for Facebook SDK callbacks. */
interface CallbackManager {
  /**
   * Handles an activity result.
   *
   * @param requestCode The request code.
   * @param resultCode The result code.
   * @param data The result data.
   * @return True if the result was handled.
   */
  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

  /**
   * Represents the onActivityResult parameters.
   *
   * @property requestCode The request code.
   * @property resultCode The result code.
   * @property data The result data.
   */
  data class ActivityResultParameters(val requestCode: Int, val resultCode: Int, val data: Intent?)

  /** Factory for callback managers. */
  object Factory {
    /** Creates a callback manager. */
    @JvmStatic
    fun create(): CallbackManager {
      // Each call returns a new CallbackManagerImpl, so keep the instance and send this screen's
      // onActivityResult calls to it; a second manager will not see the same callbacks.
      return CallbackManagerImpl()
    }
  }
}
