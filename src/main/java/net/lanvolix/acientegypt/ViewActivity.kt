package net.lanvolix.acientegypt

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

import kotlinx.android.synthetic.main.activity_view.*

import net.lanvolix.acientegypt.egypt.MainActivity

class ViewActivity : AppCompatActivity() {

	/**
	 * Set by onShowFileChooser just before the chooser opens and read by onActivityResult, which
	 * answers it with the picked Uri or with null.
	 */
	private lateinit var uploadMessage: ValueCallback<Array<Uri>>
	private val FILE_REQUEST_CODE = 100
	private lateinit var firebaseAnalytics: FirebaseAnalytics
	private lateinit var logger: AppEventsLogger

	override fun onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack()
		} else
			super.onBackPressed()
	}

	/**
	 * Only results carrying FILE_REQUEST_CODE are handled; a missing intent or any result other
	 * than RESULT_OK yields null.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		var results: Uri? = null
		//Checking if the request code is same as file code or not
		if (requestCode == FILE_REQUEST_CODE) {

			//getting the picked file from intent
			results = if (data == null || resultCode != Activity.RESULT_OK) {
				null
			} else {
				data.data
			}

			//the value, null on a cancel, is handed back to the web page that asked for the file
			if (results != null) {
				uploadMessage.onReceiveValue(arrayOf(results))
			} else
				uploadMessage.onReceiveValue(null)
		}
	}

	@SuppressLint("SetJavaScriptEnabled", "SourceLockedOrientationActivity")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		window.setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN
		)
		setContentView(R.layout.activity_view)

		firebaseAnalytics = FirebaseAnalytics.getInstance(this)
		logger = AppEventsLogger.newLogger(this)

		webView.getSettings().setJavaScriptEnabled(true)
		webView.getSettings().setAllowFileAccess(true)
		webView.getSettings().setDomStorageEnabled(true)
		webView.getSettings().setAppCacheEnabled(true)
		// From API 21 third-party cookies are allowed for this WebView; on older versions only
		// general cookie acceptance is turned on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
		else
			CookieManager.getInstance().setAcceptCookie(true)

		webView.setWebChromeClient(object : WebChromeClient() {
			override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams?): Boolean {
				uploadMessage = filePathCallback
				openImageChooserActivity()
				// Returning true tells the WebView the request is taken, so the stored callback
				// must be answered later in onActivityResult.
				return true
			}
		})

		webView.setWebViewClient(object : WebViewClient() {
			override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
				val url = request.url.toString()
				if (url.contains("app://egypt")) {
					startActivity(Intent(this@ViewActivity, MainActivity::class.java))
					finish()
					return true
				}
				return false
			}

			override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
				super.onReceivedError(view, errorCode, description, failingUrl)
				if (failingUrl.startsWith("app://")) {
					startActivity(Intent(this@ViewActivity, MainActivity::class.java))
					finish()
				}
				errorLayout.visibility = View.VISIBLE
				progress.visibility = View.GONE
			}

			override fun onPageFinished(view: WebView, url: String) {
				super.onPageFinished(view, url)
				if (url.contains("deposit")) {
					logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVEMENT_UNLOCKED)
					val params = ParametersBuilder().bundle
					firebaseAnalytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, params)
				}
				// The checks are independent substring tests, so /thanks?status=success logs
				// tutorial completion, while a URL with only thanks logs nothing.
				if (url.contains("thanks") && url.contains("success")) {
					logger.logEvent(AppEventsConstants.EVENT_NAME_TUTORIAL_COMPLETION)
					val params = ParametersBuilder().bundle
					firebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, params)
				}
				// Every finished page is saved, so the loadUrl call in onCreate reopens it on the
				// next start; the start_url resource is used only while nothing has been saved
				// yet.
				setLastUrl(this@ViewActivity, url)
				if (progress.visibility == View.VISIBLE)
					progress.visibility = View.GONE
			}
		})
		webView.loadUrl(getLastUrl(this) ?: getString(R.string.start_url))
	}

	/**
	 * Stores the URL under the key last in the default shared preferences; getLastUrl returns null
	 * until setLastUrl has run once.
	 */
	companion object {
		fun setLastUrl(context: Context, value: String?) {
			PreferenceManager.getDefaultSharedPreferences(context)
				.edit()
				.putString("last", value)
				.apply()
		}

		fun getLastUrl(context: Context): String? {
			return PreferenceManager.getDefaultSharedPreferences(context)
				.getString("last", null)
		}
	}

	// Opens a chooser to pick an image for the web page's file input
	private fun openImageChooserActivity() {
		val i = Intent(Intent.ACTION_GET_CONTENT)
		i.addCategory(Intent.CATEGORY_OPENABLE)
		i.type = "image/*"
		startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_REQUEST_CODE)
	}
}
