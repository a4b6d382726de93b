/*
 * Keeps one shared ImageLoader in a static field, starting as a DefaultImageLoader, which callers
 * read or replace through the INSTANCE getter and setter.
 */
package app.util;

import app.photo.picker.loader.DefaultImageLoader;
import app.photo.picker.loader.ImageLoader;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * 图片加载器持有类
 */
public final class LoaderHolder {
    public static final LoaderHolder INSTANCE;
    @NotNull
    public static ImageLoader loader;

    @NotNull
    public final ImageLoader getLoader() {
        return loader;
    }

    public final void setLoader(@NotNull ImageLoader imageLoader) {
        // Rejects a null loader before it replaces the shared one.
        Intrinsics.checkParameterIsNotNull(imageLoader, "<set-?>");
        loader = imageLoader;
    }

    static {
        LoaderHolder holder = new LoaderHolder();
        INSTANCE = holder;
        // Stays the loader until setLoader is called.
        loader = new DefaultImageLoader();
    }
}
