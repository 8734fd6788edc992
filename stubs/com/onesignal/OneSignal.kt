// Stand-in for OneSignal 3's start-up builder: keeps the settings it was given and whether init ran.
package com.onesignal

import android.content.Context

object OneSignal {
    enum class OSInFocusDisplayOption { Notification }

    var inFocusDisplaying: OSInFocusDisplayOption? = null
    var unsubscribeWhenNotificationsAreDisabled = false
    var initializedWith: Context? = null

    fun startInit(context: Context) = Builder(context)

    class Builder(private val context: Context) {
        fun inFocusDisplaying(option: OSInFocusDisplayOption) = apply { OneSignal.inFocusDisplaying = option }
        fun unsubscribeWhenNotificationsAreDisabled(set: Boolean) = apply { OneSignal.unsubscribeWhenNotificationsAreDisabled = set }
        fun init() { initializedWith = context }
    }
}
