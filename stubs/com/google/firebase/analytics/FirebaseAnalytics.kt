// Stand-in for Firebase Analytics: keeps the names of the logged events.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics {
    fun logEvent(name: String, params: Bundle?) { events.add(name) }

    object Event {
        const val UNLOCK_ACHIEVEMENT = "unlock_achievement"
        const val TUTORIAL_COMPLETE = "tutorial_complete"
    }

    companion object {
        val events = mutableListOf<String>()

        fun getInstance(context: Context) = FirebaseAnalytics()
    }
}
