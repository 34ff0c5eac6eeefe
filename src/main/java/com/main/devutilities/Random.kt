package com.main.devutilities

/** Picks by seed, so the same seed always gives the same element; no seed picks at random. */
object Random {
    fun <T> pickRandom(seed: Long?, options: Array<T>): T =
        if (seed == null) options.random() else options[Math.floorMod(seed, options.size.toLong()).toInt()]
}
