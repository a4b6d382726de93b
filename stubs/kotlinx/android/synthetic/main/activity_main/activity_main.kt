// Stand-in for the view accessors that the retired kotlin-android-extensions plugin generated for activity_main.xml
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.LinearLayout
import com.lanretra.tao.R

val Activity.main_tabs: LinearLayout get() = findViewById<LinearLayout>(R.id.main_tabs)
