package app.photo.picker.model

/**
 * 图片文件夹
 */
class ImageFolder @JvmOverloads constructor(val name: String, val images: MutableList<ImageItem> = ArrayList()) {
    class ImageItem(val path: String)
}
