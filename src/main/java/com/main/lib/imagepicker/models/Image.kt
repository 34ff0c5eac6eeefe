package com.main.lib.imagepicker.models

import java.io.Serializable

/** A picked image; [path] is its location (a content URI's text for the system picker). */
data class Image(val path: String?) : Serializable
