package app.photo.picker.loader

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import java.io.File

/**
 * 默认图片加载器: 直接显示本地图片文件
 */
class DefaultImageLoader : ImageLoader {
    override fun displayImage(context: Context?, url: String?, imageView: ImageView?) {
        if (url != null) imageView?.setImageURI(Uri.fromFile(File(url)))
    }
}
