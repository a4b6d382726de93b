/*
 * Static helpers for an image picker: screen measurement and status-bar styling for layout, plus a
 * MediaStore query that groups gallery images into folders. loadImageFolders builds a mime_type
 * selection, reads image paths newest first, and drops missing or zero-length files through
 * isFileEmpty. Each remaining image goes into one "all images" folder and into a folder keyed by
 * its parent directory. The width and height methods share one pattern: they measure the default
 * display through WindowManager when it is available, else they read the resources' display
 * metrics. No state is kept between calls.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import app.photo.picker.R;
import app.photo.picker.model.ImageFolder;
import app.photo.picker.model.ImageFolder.ImageItem;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 工具类
 */
public final class AppUtils {

    /**
     * 通过当前设备的dpi密度将dp像素转换为px像素
     */
    public static final int dpToPx(@NotNull Context context, int dp) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        // The float product is cast to int, which truncates toward zero; e.g. 10 dp at density
        // 2.75 gives 27.5, returned as 27.
        return (int) (((float) dp) * resources.getDisplayMetrics().density);
    }

    /**
     * 屏幕宽(px)
     */
    public static final int getScreenWidth(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Object systemService = context.getSystemService(Context.WINDOW_SERVICE);
        // getSystemService may return null or an unexpected type; this check turns both cases into
        // null so the fallback below handles them.
        if (!(systemService instanceof WindowManager)) {
            systemService = null;
        }
        WindowManager windowManager = (WindowManager) systemService;
        if (windowManager == null) {
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            // Without a WindowManager, the width comes from the resources' display metrics rather
            // than from the display itself.
            return resources.getDisplayMetrics().widthPixels;
        }
        Point point = new Point();
        // From API 17, getRealSize reports the full display including system decorations; older
        // versions only offer getSize, which reports the area available to the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    /**
     * 状态栏高度
     */
    public static final int getStatusBarHeight(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The platform's own dimen is looked up by name at runtime, so the result follows the
        // framework value for the current configuration.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(identifier);
    }

    /**
     * 设置状态栏颜色
     */
    public static final void setStatusBarColor(@NotNull Activity activity, @ColorInt int color) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        try {
            // Window.setStatusBarColor exists only from API 21, so older versions leave the bar
            // unchanged; the flag makes the window draw the system bar background, without which
            // the colour is not shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                Window window = activity.getWindow();
                Intrinsics.checkExpressionValueIsNotNull(window, "window");
                window.setStatusBarColor(color);
            }
        } catch (Exception e) {
            // Failures are only printed; the caller gets no signal and the status bar keeps its
            // previous colour.
            e.printStackTrace();
        }
    }

    /**
     * 屏幕高(px)
     */
    public static final int getScreenHeight(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Same lookup and fallback as getScreenWidth, returning the vertical size instead.
        Object systemService = context.getSystemService(Context.WINDOW_SERVICE);
        if (!(systemService instanceof WindowManager)) {
            systemService = null;
        }
        WindowManager windowManager = (WindowManager) systemService;
        if (windowManager == null) {
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
            return resources.getDisplayMetrics().heightPixels;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    /**
     * 检查图片文件是否可用,不意味着图片一定不为空
     */
    public static final boolean isFileEmpty(String path) {
        // A null or empty path counts as empty without touching the filesystem.
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);

        // A file passes only if it exists and has at least one byte; its contents are not decoded,
        // so a corrupt image still passes.
        return (!file.exists() || file.length() == 0);
    }

    /**
     * 加载系统相册图片文件夹
     */
    @NotNull
    public static final List<ImageFolder> loadImageFolders(@NotNull Context context, @Nullable String[] mimeTypes) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        ArrayList result = new ArrayList();
        if (mimeTypes == null) {
            // A null array falls back to four default image types.
            mimeTypes = new String[]{"image/jpeg", "image/png", "image/jpg", "image/gif"};
        }
        StringBuilder sb = new StringBuilder();
        int index = 0;
        // Builds one "mime_type=?" clause per entry joined by " or ", so the placeholders line up
        // with mimeTypes by position; the four defaults give four clauses.
        for (String mimeType : mimeTypes) {
            if (index == 0) {
                sb.append("mime_type");
                sb.append("=?");
            } else {
                sb.append(" or ");
                sb.append("mime_type");
                sb.append("=?");
            }
            index++;
        }
        // Only the _data column (the file path) is read, sorted by date_added descending, so every
        // folder's list keeps newest-first order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"},
                sb.toString(),
                mimeTypes,
                "date_added DESC");
        try {
            if (cursor != null) {
                // A null or empty cursor yields an empty list, without even the all-images folder.
                if (cursor.getCount() > 0) {
                    HashMap folderMap = new HashMap();
                    String allImageName = context.getResources().getString(R.string.l_pp_all_image);
                    Intrinsics.checkExpressionValueIsNotNull(allImageName, "context.resources.getStr\u2026(R.string.l_pp_all_image)");
                    // The all-images folder is labelled from string resources and is added first
                    // in the result.
                    ImageFolder allImageFolder = new ImageFolder(allImageName);
                    while (cursor.moveToNext()) {
                        String imagePath = cursor.getString(cursor.getColumnIndex("_data"));
                        Intrinsics.checkExpressionValueIsNotNull(imagePath, "imagePath");
                        // Skipped files are added to no folder at all.
                        if (!isFileEmpty(imagePath)) {
                            allImageFolder.getImages().add(new ImageItem(imagePath));
                            String folderPath;
                            // The folder key is the parent directory's absolute path; without a
                            // parent, the text before the last separator is used, and with no
                            // separator the key is blank, so the image appears only in the
                            // all-images folder.
                            File parentFile = new File(imagePath).getParentFile();
                            if (parentFile != null) {
                                folderPath = parentFile.getAbsolutePath();
                            } else {
                                String separator = File.separator;
                                Intrinsics.checkExpressionValueIsNotNull(separator, "File.separator");
                                int separatorIndex = imagePath.lastIndexOf(separator);
                                if (separatorIndex != -1) {
                                    folderPath = imagePath.substring(0, separatorIndex);
                                    Intrinsics.checkExpressionValueIsNotNull(folderPath, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                                } else {
                                    folderPath = "";
                                }
                            }
                            Intrinsics.checkExpressionValueIsNotNull(folderPath, "folderPath");
                            if (!StringsKt.isBlank(folderPath)) {
                                boolean nameEmpty;
                                ImageFolder folder;
                                if (folderMap.containsKey(folderPath)) {
                                    folder = (ImageFolder) folderMap.get(folderPath);
                                    if (folder == null) {
                                        folder = new ImageFolder("");
                                    }
                                } else {
                                    String separator = File.separator;
                                    Intrinsics.checkExpressionValueIsNotNull(separator, "File.separator");
                                    // The display name is the last path segment, e.g.
                                    // "/storage/emulated/0/DCIM/Camera" gives "Camera"; an empty
                                    // last segment is shown as "/".
                                    int lastSeparatorIndex = folderPath.lastIndexOf(separator);
                                    String substring = folderPath.substring(lastSeparatorIndex + 1);
                                    Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.String).substring(startIndex)");
                                    String folderName = substring;
                                    if (folderName.length() != 0) {
                                        nameEmpty = false;
                                    } else {
                                        nameEmpty = true;
                                    }
                                    if (nameEmpty) {
                                        folderName = "/";
                                    }
                                    folder = new ImageFolder(folderName);
                                    // Keying by full path keeps two directories with the same name
                                    // as separate folders.
                                    folderMap.put(folderPath, folder);
                                }
                                folder.getImages().add(new ImageItem(imagePath));
                            }
                        }
                    }
                    result.add(allImageFolder);
                    // Per-directory folders follow HashMap iteration order, which is unsorted.
                    result.addAll(folderMap.values());
                }
            }
        } catch (Exception ignored) {
        } catch (Throwable throwable) {
            // For any other Throwable the cursor is closed here before rethrowing, because the
            // close further down is not reached.
            if (cursor != null) {
                cursor.close();
            }
            throw throwable;
        }
        // Runs after normal completion or a swallowed Exception; in the latter case the result is
        // returned as built so far, which is empty unless both adds above had already run.
        if (cursor != null) {
            cursor.close();

        }
        return result;
    }
}
