// Stand-in for the view accessors that the retired kotlin-android-extensions plugin generated for empty_view.xml
package kotlinx.android.synthetic.main.empty_view.view

import android.view.View
import android.widget.TextView
import com.lanretra.tao.R

val View.empty_view: TextView get() = findViewById<TextView>(R.id.empty_view)
