// Stand-in for Firebase Analytics' event parameters builder.
package com.google.firebase.analytics.ktx

import android.os.Bundle

class ParametersBuilder {
    val bundle = Bundle()
}
