// Stand-in for the Facebook SDK's set-up calls: keeps what the app set so a test can read it.
package com.facebook

enum class LoggingBehavior { APP_EVENTS }

object FacebookSdk {
    var isFullyInitialized = false
    var isDebugEnabled = false
    val loggingBehaviors = mutableSetOf<LoggingBehavior>()

    fun fullyInitialize() { isFullyInitialized = true }
    fun setIsDebugEnabled(enabled: Boolean) { isDebugEnabled = enabled }
    fun addLoggingBehavior(behavior: LoggingBehavior) { loggingBehaviors.add(behavior) }
}
