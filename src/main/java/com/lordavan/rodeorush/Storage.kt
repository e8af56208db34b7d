/*
 * Keeps career progress, best rides per bull, dog records and sound and haptics settings in a
 * private SharedPreferences file. Each getter reads the file. Each setter writes with apply.
 */
package com.lordavan.rodeorush

import android.content.Context

class Storage(ctx: Context) {
    private val sp = ctx.getSharedPreferences("rodeorush", Context.MODE_PRIVATE)

    var careerPoints: Int
        get() = sp.getInt("career_points", 0)
        set(v) = sp.edit().putInt("career_points", v).apply()
    fun addCareer(points: Int) { careerPoints += points }
    val unlockedBulls: Int get() = Bulls.unlocked(careerPoints)

    /**
     * Clamped to a valid Bulls.all index on read and on write, so an out-of-range stored value
     * still picks a bull.
     */
    var selectedBull: Int
        get() = sp.getInt("selected_bull", 0).coerceIn(0, Bulls.all.lastIndex)
        set(v) = sp.edit().putInt("selected_bull", v.coerceIn(0, Bulls.all.lastIndex)).apply()

    fun bestRide(bull: Int): Int = sp.getInt("best_ride_$bull", 0)
    /**
     * Only a higher score is saved. An equal or lower score leaves the best unchanged.
     */
    fun recordRide(bull: Int, score: Int) {
        if (score > bestRide(bull)) sp.edit().putInt("best_ride_$bull", score).apply()
    }
    val bestRideOverall: Int get() = Bulls.all.indices.maxOf { bestRide(it) }
    var qualifiedRides: Int
        get() = sp.getInt("qualified_rides", 0)
        set(v) = sp.edit().putInt("qualified_rides", v).apply()

    var bestDogCs: Int
        get() = sp.getInt("best_dog_cs", 0)
        set(v) = sp.edit().putInt("best_dog_cs", v).apply()
    /**
     * A lower cs counts as better and 0 means no record yet. So the first positive value is always
     * saved, and zero or negative values are ignored.
     */
    fun recordDog(cs: Int) {
        val best = bestDogCs
        if (cs > 0 && (best == 0 || cs < best)) sp.edit().putInt("best_dog_cs", cs).apply()
    }
    var dogRuns: Int
        get() = sp.getInt("dog_runs", 0)
        set(v) = sp.edit().putInt("dog_runs", v).apply()

    /**
     * Both toggles default to on until they are first saved.
     */
    var soundOn: Boolean
        get() = sp.getBoolean("sound_on", true)
        set(v) = sp.edit().putBoolean("sound_on", v).apply()
    var hapticsOn: Boolean
        get() = sp.getBoolean("haptics_on", true)
        set(v) = sp.edit().putBoolean("haptics_on", v).apply()
}
