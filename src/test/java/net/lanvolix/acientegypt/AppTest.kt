package net.lanvolix.acientegypt

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import java.lang.reflect.Proxy
import net.lanvolix.acientegypt.egypt.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppTest {
	private val app = RuntimeEnvironment.getApplication()

	/**
	 * Looks up the activity class by the intent's component name and runs it through create, start
	 * and resume; an intent with no explicit component fails on the `!!`.
	 */
	private fun start(i: Intent) = Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup().get()
	private fun launch() = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
	/**
	 * Returns the next intent the activity started, or null if it started none, so a caller can
	 * build the next screen from it.
	 */
	private fun next(a: Activity) = shadowOf(a).nextStartedActivity
	private fun web(a: Activity) = a.findViewById<WebView>(R.id.webView)
	private fun client(a: Activity) = shadowOf(web(a)).webViewClient
	private fun shown(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE
	/**
	 * A dynamic proxy that answers only `getUrl` with the given address; every other method
	 * returns null, so it only suits client code that reads nothing but the URL.
	 */
	private fun request(url: String) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java))
		{ _, m, _ -> if (m.name == "getUrl") Uri.parse(url) else null } as WebResourceRequest

	private fun book(): Activity {
		ViewActivity.setLastUrl(app, "http://127.0.0.1/a")
		val a = launch()
		assertTrue(client(a).shouldOverrideUrlLoading(web(a), request("app://egypt")))
		assertTrue(a.isFinishing)
		return start(next(a))
	}

	/**
	 * The SDK fields are checked before any activity exists, so they must have been set when the
	 * application itself was created.
	 */
	@Test fun startSetsUpSdksAndOpensLauncher() {
		assertTrue(FacebookSdk.isFullyInitialized && FacebookSdk.isDebugEnabled)
		assertEquals(setOf(LoggingBehavior.APP_EVENTS), FacebookSdk.loggingBehaviors)
		assertSame(app, AppEventsLogger.activatedApp)
		assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.inFocusDisplaying)
		assertTrue(OneSignal.unsubscribeWhenNotificationsAreDisabled)
		assertSame(app, OneSignal.initializedWith)
		val a = launch()
		assertTrue(a is ViewActivity)
		assertEquals("app://egypt", shadowOf(web(a)).lastLoadedUrl)
	}

	@Test fun finishedPageIsLoadedOnNextStart() {
		val a = launch()
		val s = web(a).settings
		assertTrue(s.javaScriptEnabled && s.domStorageEnabled && s.allowFileAccess && shown(a, R.id.progress))
		client(a).onPageFinished(web(a), "http://127.0.0.1/page")
		assertFalse(shown(a, R.id.progress))
		assertEquals("http://127.0.0.1/page", shadowOf(web(launch())).lastLoadedUrl)
	}

	@Test fun onlyBookAddressHandsOver() {
		assertTrue(book() is MainActivity)
		val a = launch()
		assertFalse(client(a).shouldOverrideUrlLoading(web(a), request("http://127.0.0.1/b")) || a.isFinishing)
	}

	@Test fun loadErrorShowsErrorViewAndAppPageOpensBook() {
		ViewActivity.setLastUrl(app, "http://127.0.0.1/a")
		for (url in listOf("http://127.0.0.1/a", null)) {
			val a = launch()
			client(a).onReceivedError(web(a), -2, "failed", url ?: "app://egypt")
			assertTrue(shown(a, R.id.errorLayout) && !shown(a, R.id.progress))
			assertEquals(url == null, a.isFinishing)
			assertEquals(url == null, next(a)?.component?.className == MainActivity::class.java.name)
		}
	}

	@Test fun finishedPagesLogTheirEvents() {
		val a = launch()
		fun logged(url: String): List<String> {
			// Both lists are static and keep events from earlier page loads, so they are emptied
			// before each check.
			AppEventsLogger.events.clear()
			FirebaseAnalytics.events.clear()
			client(a).onPageFinished(web(a), "http://127.0.0.1/$url")
			return AppEventsLogger.events + FirebaseAnalytics.events
		}
		assertEquals(listOf(AppEventsConstants.EVENT_NAME_ACHIEVEMENT_UNLOCKED, FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT), logged("deposit"))
		assertEquals(listOf(AppEventsConstants.EVENT_NAME_TUTORIAL_COMPLETION, FirebaseAnalytics.Event.TUTORIAL_COMPLETE), logged("thanks?success"))
		// The bare `thanks` path logs nothing; only `thanks?success` counts as the completion
		// event.
		assertEquals(listOf<String>(), logged("thanks"))
	}

	@Test fun fileInputPicksImageAndCancelAnswersNull() {
		val a = launch()
		val got = mutableListOf<Uri?>()
		// Returning true means the app will answer the callback itself; the callback records the
		// single picked Uri, or null.
		assertTrue(shadowOf(web(a)).webChromeClient.onShowFileChooser(web(a), ValueCallback { got += it?.single() }, null))
		val chooser = shadowOf(a).nextStartedActivityForResult.intent
		val pick = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
		assertEquals(Intent.ACTION_GET_CONTENT to "image/*", pick.action to pick.type)
		assertTrue(pick.hasCategory(Intent.CATEGORY_OPENABLE))
		// The same chooser result slot is answered twice: a cancel delivers null, then an OK
		// result delivers its data Uri.
		shadowOf(a).receiveResult(chooser, Activity.RESULT_CANCELED, null)
		assertEquals(listOf(null), got)
		val image = Uri.parse("content://media/images/1")
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(image))
		assertEquals(listOf(null, image), got)
	}

	@Test fun backGoesBackInHistoryElseLeaves() {
		val a = launch()
		shadowOf(web(a)).setCanGoBack(true)
		a.onBackPressed()
		// When history exists, back goes one page back in the WebView and keeps the activity open.
		assertEquals(1, shadowOf(web(a)).goBackInvocations)
		assertFalse(a.isFinishing)
		shadowOf(web(a)).setCanGoBack(false)
		a.onBackPressed()
		assertTrue(a.isFinishing)
	}

	@Test fun bookMenuLabelsUseEgyptFont() {
		val menu = book()
		for (label in listOf(R.id.text1, R.id.text2, R.id.text3))
			assertSame(ResourcesCompat.getFont(menu, R.font.egypt), menu.findViewById<TextView>(label).typeface)
	}

	/**
	 * Clicks one menu button and checks the detail screen it opens. `texts` alternate name and
	 * description ids in the order of `ids`. Each view must show its string in the `egypt` font,
	 * and only the odd positions, the descriptions, must scroll.
	 */
	private fun screen(button: Int, vararg texts: Int) {
		val menu = book()
		menu.findViewById<View>(button).performClick()
		val s = start(next(menu))
		val ids = listOf(R.id.name1, R.id.des1, R.id.name2, R.id.des2, R.id.name3, R.id.des3)
		texts.forEachIndexed { i, text ->
			val tv = s.findViewById<TextView>(ids[i])
			assertEquals(s.getString(text), tv.text.toString())
			assertSame(ResourcesCompat.getFont(s, R.font.egypt), tv.typeface)
			assertEquals(i % 2 == 1, tv.movementMethod is ScrollingMovementMethod)
		}
	}

	@Test fun famousPersons() = screen(R.id.button1, R.string.person1, R.string.person1_des,
		R.string.person2, R.string.person2_des, R.string.person3, R.string.person3_des)

	@Test fun ancientHistory() = screen(R.id.button2, R.string.history, R.string.history_des)

	@Test fun nowadays() = screen(R.id.button3, R.string.today, R.string.today_des)
}
