/*
 * Stateless Android helpers that each work only on their arguments and the given Context, with no
 * shared state or required call order. They show or hide the soft keyboard, open the dialer, and
 * ask a launcher to add a home shortcut or check whether one already exists. They also split a
 * list into two shuffled groups, count CPU cores from sysfs, and read this app's package info and
 * version name. The last helpers build spans that color every match in a string or size an
 * EditText hint.
 */
package com.lanretra.tao.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.lanretra.tao.R

import java.io.File
import java.io.FileFilter
import java.util.Collections
import java.util.regex.Pattern

object CommonUtil {

    //隐藏键盘
    fun HideKeyboard(v: View) {
        val imm = v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides only when the input method manager reports itself active; flag 0 adds no extra
        // hide conditions.
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
        }
    }

    //显示键盘
    fun ShowKeyboard(v: View){
        val imm = v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED)
    }

    //发送广播添加快捷方式
    fun addSelfShortcut(context: Context, cls: Class<*>) {
        // 创建快捷方式的Intent
        val shortcutIntent = Intent(context, cls)
        shortcutIntent.action = Intent.ACTION_MAIN
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER)

        val addShortCutIntent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
        // 不允许重复创建
        addShortCutIntent.putExtra("duplicate", false)
        // 快捷方式的标题
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.resources.getString(R.string.app_name))
        // 快捷方式的图标
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context.applicationContext, R.mipmap.ic_launcher))
        // The inner MAIN/LAUNCHER intent is what the shortcut starts when tapped, so it opens cls
        // like the app icon would.
        addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
        context.sendBroadcast(addShortCutIntent)// 进行广播
    }

    //	开启拨号窗口
    fun CallPhoneNumber(context: Context, phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:" + phoneNumber)
        intent.data = data
        // Without a matching activity, startActivity would throw ActivityNotFoundException, so the
        // call silently does nothing when no dialer app exists.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Splits target into a front part of ceil(size/quantity) items and the remainder, shuffling
     * both. For example, size 10 and quantity 3 gives frontSize 4, so the lists hold 4 and 6
     * items. target is mutated, and the second returned list is target itself. A one-item list
     * comes back wrapped and unshuffled. A quantity of 0 throws ArithmeticException.
     */
    fun <T> createList(target: MutableList<T>, quantity: Int): MutableList<MutableList<T>> {
        val newList = mutableListOf<MutableList<T>>()
        if (target.isEmpty()) return newList
        if (target.size == 1) {
            newList.add(target)
            return newList
        }
        val frontSize = if (target.size % quantity == 0) {
            target.size / quantity
        } else {
            target.size / quantity + 1
        }
        val indices = (0 until frontSize)
        val front = mutableListOf<T>()
        indices.forEach {
            front.add(target.removeAt(0))
        }
        Collections.shuffle(front)
        Collections.shuffle(target)
        newList.add(front)
        newList.add(target)
        return newList
    }

    //    获取CPU核心数
    val numCores: Int
        get() {
            try {
                val dir = File("/sys/devices/system/cpu/")
                val files = dir.listFiles(object : FileFilter {
                    override fun accept(pathname: File): Boolean {
                        // The pattern allows exactly one digit, so only entries cpu0 through cpu9
                        // are counted.
                        if (Pattern.matches("cpu[0-9]", pathname.name)) {
                            return true
                        }
                        return false
                    }
                })
                // If listFiles returns null, as with an unreadable directory, .size throws and the
                // catch returns 4.
                return files.size
            } catch (e: Exception) {
                e.printStackTrace()
                return 4
            }

        }

    /**
     * Returns null instead of throwing when the package name is not found; the result includes
     * signatures.
     */
    fun getPackageInfo(context: Context): PackageInfo? {
        try {
            return context.packageManager
                    .getPackageInfo(context.packageName,
                            PackageManager.GET_SIGNATURES)
        } catch (e: PackageManager.NameNotFoundException) {

            e.printStackTrace()
        }

        return null
    }


    /**
     * Unlike getPackageInfo, this lets NameNotFoundException reach the caller.
     */
    fun getVerName(context: Context): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        return packageInfo.versionName
    }

    //判断是否创建过图标了
    fun hasShortcut(context: Context): Boolean {
        var result = false
        val title: String?
        val cr = context.contentResolver
        // Queries the launcher2 favorites provider on FROYO and later, and the older launcher
        // provider before that.
        val uri = Uri.parse("content://" + (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) "com.android.launcher2.settings" else "com.android.launcher.settings") + "/favorites?notify=true")

        // Trimming every char up to ' ' strips spaces and control characters from both ends,
        // matching Java's trim.
        title = context.getString(R.string.app_name).trim { it <= ' ' }
        val c = cr.query(uri, arrayOf("title", "iconResource"),
                "title=?", arrayOf(title), null)
        // Any row whose title equals the app name counts as an existing shortcut.
        if (c != null && c.count > 0) {
            result = true
        }
        c?.close()
        return result
    }

    //	变色效果
    fun highlight(text: String, target: String, color: Int): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(text)
        // Quoting makes target match literally, so characters like '.' match only themselves. Each
        // non-overlapping match gets its own span: in "a.b.a" with target "a", the spans cover 0–1
        // and 4–5.
        val p = Pattern.compile(Pattern.quote(target))
        val m = p.matcher(text)
        while (m.find()) {
            spannable.setSpan(ForegroundColorSpan(color), m.start(), m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /**
     * 此方法注释：设置Hint
     *
     * @param :view
     * @param :hint
     * @param :hintTextSize
     */
    fun setHint(view: EditText, hint: String, hintTextSize: Int) {
        val ss = SpannableString(hint)
        //新建一个属性对象,设置文字的大小
        val ass = AbsoluteSizeSpan(hintTextSize, true)
        //附加属性到文本
        ss.setSpan(ass, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Only the hint carries the size span, so text the user types keeps the view's own size.
        view.hint = SpannedString(ss)
    }
}
