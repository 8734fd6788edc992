// Stand-in for the Facebook SDK's app-event logger: keeps the activated app and the logged events.
package com.facebook.appevents

import android.app.Application
import android.content.Context

object AppEventsConstants {
    const val EVENT_NAME_ACHIEVEMENT_UNLOCKED = "achievement_unlocked"
    const val EVENT_NAME_TUTORIAL_COMPLETION = "tutorial_completion"
}

class AppEventsLogger {
    fun logEvent(eventName: String) { events.add(eventName) }

    companion object {
        var activatedApp: Application? = null
        val events = mutableListOf<String>()

        fun activateApp(application: Application) { activatedApp = application }
        fun newLogger(context: Context) = AppEventsLogger()
    }
}
