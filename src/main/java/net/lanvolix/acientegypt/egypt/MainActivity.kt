/*
 * Acts as the native menu: each of three tappable frames opens one content screen, and the menu
 * labels use the bundled egypt font.
 */
package net.lanvolix.acientegypt.egypt

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import net.lanvolix.acientegypt.R

class MainActivity : AppCompatActivity() {

	@SuppressLint("SourceLockedOrientationActivity")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		window.setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN
		)
		setContentView(R.layout.activity_main)

		// The font is applied only after setContentView, since findViewById searches the inflated
		// layout.
		setFont()

		// Each screen is started without finishing this one, so pressing back on a content screen
		// returns to this menu.
		findViewById<FrameLayout>(R.id.button1).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				startActivity(Intent(this@MainActivity, FamousPersonsActivity::class.java))
			}
		})
		findViewById<FrameLayout>(R.id.button2).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				startActivity(Intent(this@MainActivity, AncientHistoryActivity::class.java))
			}
		})
		findViewById<FrameLayout>(R.id.button3).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				startActivity(Intent(this@MainActivity, NowadaysActivity::class.java))
			}
		})
	}

	/**
	 * Loads the egypt font once and applies it to the three menu labels.
	 */
	private fun setFont() {
		val font = ResourcesCompat.getFont(this, R.font.egypt)
		val tv1 = findViewById<TextView>(R.id.text1)
		tv1.typeface = font
		val tv2 = findViewById<TextView>(R.id.text2)
		tv2.typeface = font
		val tv3 = findViewById<TextView>(R.id.text3)
		tv3.typeface = font
	}
}
