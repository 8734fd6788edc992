/*
 * Sets up Facebook app-event logging, with debug output on, and OneSignal push notifications once
 * when the app process starts, before any activity is created.
 */
package net.lanvolix.acientegypt

import android.app.Application

import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.onesignal.OneSignal

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        FacebookSdk.fullyInitialize()
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        AppEventsLogger.activateApp(this)

        // Notifications still show while the app is in the foreground, and the device is
        // unsubscribed when the user turns notifications off.
        OneSignal.startInit(this)
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .init()
    }
}
