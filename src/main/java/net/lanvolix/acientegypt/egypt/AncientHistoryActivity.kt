/*
 * Shows a static full-screen page whose title and description are set in the bundled egypt font.
 */
package net.lanvolix.acientegypt.egypt

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import net.lanvolix.acientegypt.R

class AncientHistoryActivity : AppCompatActivity() {

	@SuppressLint("SetTextI18n", "SourceLockedOrientationActivity")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		window.setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN
		)
		setContentView(R.layout.activity_acient_history)

		setFont()
	}

	/**
	 * Runs after setContentView, so findViewById finds the inflated views; the
	 * ScrollingMovementMethod lets long description text scroll inside its TextView.
	 */
	private fun setFont() {
		val font = ResourcesCompat.getFont(this, R.font.egypt)
		val des1 = findViewById<TextView>(R.id.des1)
		des1.typeface = font
		des1.movementMethod = ScrollingMovementMethod()

		val name1 = findViewById<TextView>(R.id.name1)
		name1.typeface = font
	}
}
