package com.lanretra.tao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.base.BaseActivity;
import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.UploadImage;
import com.lanretra.tao.module.RetrofitManager;

import app.photo.picker.model.ImageFolder;
import app.util.AppUtils;
import app.util.LoaderHolder;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

/**
 * 意见反馈：文字加上从相册里选的图片，图片逐张上传后和文字一起提交
 */
public final class FeedbackActivity extends BaseActivity {
    // 选中的图片路径
    private final List<String> selected = new ArrayList<>();
    // 已上传图片的地址
    private final List<String> imageUrls = new ArrayList<>();
    private EditText feedbackText;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        feedbackText = findViewById(R.id.feedbackText);
        final BaseQuickAdapter<ImageFolder.ImageItem, BaseViewHolder> adapter =
                new BaseQuickAdapter<ImageFolder.ImageItem, BaseViewHolder>(R.layout.item_feedback_image) {
                    @Override
                    protected void convert(BaseViewHolder helper, ImageFolder.ImageItem item) {
                        ImageView imageView = helper.getView(R.id.imageView);
                        LoaderHolder.INSTANCE.getLoader().displayImage(mContext, item.getPath(), imageView);
                        CheckBox checkBox = helper.getView(R.id.checkBox);
                        checkBox.setChecked(selected.contains(item.getPath()));
                    }
                };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> quickAdapter, View view, int position) {
                String path = adapter.getItem(position).getPath();
                if (!selected.remove(path)) {
                    selected.add(path);
                }
                adapter.notifyItemChanged(position);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        // 相册里的图片文件夹，第一个是全部图片
        final List<ImageFolder> folders = AppUtils.loadImageFolders(this, null);
        List<String> names = new ArrayList<>();
        for (ImageFolder folder : folders) {
            names.add(folder.getName());
        }
        Spinner folderSpinner = findViewById(R.id.folderSpinner);
        folderSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
        folderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                adapter.setNewData(folders.get(position).getImages());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.btnCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (StringsKt.isBlank(feedbackText.getText())) {
                    feedbackText.setError(getString(R.string.no_empty));
                    return;
                }
                imageUrls.clear();
                uploadImage(0);
            }
        });
    }

    // 按顺序上传选中的图片，传完后提交反馈
    private void uploadImage(final int index) {
        if (index == selected.size()) {
            commitFeedback();
            return;
        }
        File file = new File(selected.get(index));
        Map<String, RequestBody> fileMap = new HashMap<>();
        fileMap.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        RetrofitManager.INSTANCE.uploadImage(new BaseObserver<UploadImage>(this, true) {
            @Override
            public void onSuccess(@Nullable UploadImage image, @Nullable String msg) {
                imageUrls.add(image.getUrl());
                uploadImage(index + 1);
            }

            @Override
            public void onFailed(@Nullable String msg, @Nullable Integer code) {
                Toast.makeText(FeedbackActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }, fileMap);
    }

    private void commitFeedback() {
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("content", RequestBody.create(text, feedbackText.getText().toString()));
        Map<String, RequestBody> fileMap = new HashMap<>();
        if (!imageUrls.isEmpty()) {
            fileMap.put("images", RequestBody.create(text, TextUtils.join(",", imageUrls)));
        }
        RetrofitManager.INSTANCE.commitFeedback(new BaseObserver<String>(this, true) {
            @Override
            public void onSuccess(@Nullable String data, @Nullable String msg) {
                Toast.makeText(FeedbackActivity.this, msg, Toast.LENGTH_SHORT).show();
                finishActivity();
            }

            @Override
            public void onFailed(@Nullable String msg, @Nullable Integer code) {
                Toast.makeText(FeedbackActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }, params, fileMap);
    }
}
