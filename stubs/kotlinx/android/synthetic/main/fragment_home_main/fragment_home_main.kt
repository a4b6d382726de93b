// Stand-in for the view accessors that the retired kotlin-android-extensions plugin generated for fragment_home_main.xml
package kotlinx.android.synthetic.main.fragment_home_main

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.lanretra.tao.R
import com.youth.banner.Banner

val Fragment.mRecyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
val Fragment.banner: Banner get() = view!!.findViewById<Banner>(R.id.banner)
val Fragment.appBarLayout: AppBarLayout get() = view!!.findViewById<AppBarLayout>(R.id.appBarLayout)
val Fragment.swipeRefresh: SwipeRefreshLayout get() = view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
val Fragment.btnTop: View get() = view!!.findViewById<View>(R.id.btnTop)
val Fragment.adWebView: WebView get() = view!!.findViewById<WebView>(R.id.adWebView)
val Fragment.homeCourse1: View get() = view!!.findViewById<View>(R.id.homeCourse1)
val Fragment.homeCourse2: View get() = view!!.findViewById<View>(R.id.homeCourse2)
val Fragment.baoyou: View get() = view!!.findViewById<View>(R.id.baoyou)
val Fragment.btnNew: View get() = view!!.findViewById<View>(R.id.btnNew)
val Fragment.btnHot: View get() = view!!.findViewById<View>(R.id.btnHot)
val Fragment.btnBrand: View get() = view!!.findViewById<View>(R.id.btnBrand)
val Fragment.linearLayout11: View get() = view!!.findViewById<View>(R.id.linearLayout11)
val Fragment.linearLayout12: View get() = view!!.findViewById<View>(R.id.linearLayout12)
val Fragment.linearLayout13: View get() = view!!.findViewById<View>(R.id.linearLayout13)
val Fragment.linearLayout14: View get() = view!!.findViewById<View>(R.id.linearLayout14)
val Fragment.linearLayout15: View get() = view!!.findViewById<View>(R.id.linearLayout15)
val Fragment.linearLayout16: View get() = view!!.findViewById<View>(R.id.linearLayout16)
val Fragment.linearLayout17: View get() = view!!.findViewById<View>(R.id.linearLayout17)
val Fragment.linearLayout18: View get() = view!!.findViewById<View>(R.id.linearLayout18)
val Fragment.linearLayout19: View get() = view!!.findViewById<View>(R.id.linearLayout19)
val Fragment.linearLayout20: View get() = view!!.findViewById<View>(R.id.linearLayout20)
val Fragment.btnCourse: View get() = view!!.findViewById<View>(R.id.btnCourse)
val Fragment.textView70: View get() = view!!.findViewById<View>(R.id.textView70)
val Fragment.adImage1: ImageView get() = view!!.findViewById<ImageView>(R.id.adImage1)
val Fragment.adImage2: ImageView get() = view!!.findViewById<ImageView>(R.id.adImage2)
val Fragment.adImage3: ImageView get() = view!!.findViewById<ImageView>(R.id.adImage3)
val Fragment.adImage4: ImageView get() = view!!.findViewById<ImageView>(R.id.adImage4)
val Fragment.adImage5: ImageView get() = view!!.findViewById<ImageView>(R.id.adImage5)
val Fragment.adImage6: ImageView get() = view!!.findViewById<ImageView>(R.id.adImage6)
val Fragment.adImage7: ImageView get() = view!!.findViewById<ImageView>(R.id.adImage7)
val Fragment.adFlipper: ViewFlipper get() = view!!.findViewById<ViewFlipper>(R.id.adFlipper)
val Fragment.productLayout: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.productLayout)
val Fragment.taoLayout: View get() = view!!.findViewById<View>(R.id.taoLayout)
