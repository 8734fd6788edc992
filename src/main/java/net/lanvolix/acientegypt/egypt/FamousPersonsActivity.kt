/*
 * Shows a full-screen page of three entries, each made of a name and a scrollable description, all
 * set in the bundled egypt font.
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

class FamousPersonsActivity : AppCompatActivity() {

	@SuppressLint("SetTextI18n", "SourceLockedOrientationActivity")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		window.setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN
		)
		setContentView(R.layout.activity_famous_persons)

		setFont()
	}

	/**
	 * The font is loaded once and shared by all six views; this has to run after setContentView,
	 * so that findViewById finds them in the inflated layout.
	 */
	private fun setFont() {
		val font = ResourcesCompat.getFont(this, R.font.egypt)
		val des1 = findViewById<TextView>(R.id.des1)
		// A ScrollingMovementMethod lets each description scroll inside its own TextView when the
		// text is taller than the view.
		des1.movementMethod = ScrollingMovementMethod()
		des1.typeface = font

		val name1 = findViewById<TextView>(R.id.name1)
		name1.typeface = font

		val des2 = findViewById<TextView>(R.id.des2)
		des2.movementMethod = ScrollingMovementMethod()
		des2.typeface = font

		val name2 = findViewById<TextView>(R.id.name2)
		name2.typeface = font

		val des3 = findViewById<TextView>(R.id.des3)
		des3.movementMethod = ScrollingMovementMethod()
		des3.typeface = font

		val name3 = findViewById<TextView>(R.id.name3)
		name3.typeface = font
	}
}
