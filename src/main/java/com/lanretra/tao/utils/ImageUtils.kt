package com.lanretra.tao.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import com.lanretra.tao.CouponApplication
import java.io.File
import java.io.FileOutputStream
import java.net.URL

object ImageUtils {

    /**
     * 下载网络图片（在子线程调用）
     */
    fun returnBitMap(url: String?): Bitmap {
        return URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    }

    /**
     * 把图片存成 PNG 文件，放在应用的图片目录里
     */
    fun saveFile(bitmap: Bitmap, fileName: String): File {
        val dir = CouponApplication.instance!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = File(dir, fileName)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
