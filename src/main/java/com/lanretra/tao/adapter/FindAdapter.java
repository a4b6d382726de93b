/*
 * Binds shared-content cards. Each card shows a share count, body text with <br> turned into line
 * breaks, an advice time and a share button. It also lists one inflated row per comment and shows
 * an image grid. Each comment row's copy button posts its text through a CopyClickListener. The
 * grid uses a FindImageAdapter, and its item clicks go to an ItemClickListener that opens the
 * album. Share and buy button taps are handed to the adapter's child click listener.
 */
package com.lanretra.tao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.Find;
import com.lanretra.tao.utils.DataTools;

import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FindAdapter extends BaseQuickAdapter<Find.ListBean, BaseViewHolder> {
    /**
     * Replaced with a new manager each time a card with images is bound, so it holds the last
     * card's manager.
     */
    @NotNull
    public GridLayoutManager gridLayoutManager;
    
    @NotNull
    public final GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }
    
    public final void setGridLayoutManager(@NotNull
    GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;
    }
    
    @Override
    public void convert(@NotNull
    BaseViewHolder helper, @Nullable
    Find.ListBean item) {
        LinearLayout wordLayout = helper.getView(R.id.mLinearLayout);
        RecyclerView imageList = helper.getView(R.id.recyclerView);
        // For a null item nothing is rebound, so only the button click registrations below run.
        if (item != null) {
            BaseViewHolder holder = helper.setText(R.id.textView20,
                    "已分享" + item.getShareTimes() + "次");
            String copyContent = item.getCopyContent();
            // A card without copy content stops binding with an exception.
            if (copyContent == null) {
                throw new NullPointerException();
            }
            // The case-sensitive replace turns every <br> into a newline.
            holder.setText(R.id.contentText, StringsKt.replace(copyContent, "<br>", "\n", false))
                    .setText(R.id.textView24, String.valueOf(item.getShowAdviseTime()));
            // share button text
            helper.setText(R.id.btnShare,
                    DataTools.Companion.isLoggedOut() ? "分享" : "分享赚" + item.getTkValue());
            // Recycled rows would otherwise keep the previous card's comment rows and add new ones
            // after them.
            wordLayout.removeAllViews();
            Iterable<String> copyComment = item.getCopyComment();
            if (copyComment == null) {
                throw new NullPointerException();
            }
            for (String comment : copyComment) {
                // Each comment has its <br> tags converted before it is both shown and handed to
                // the copy button.
                addTab(wordLayout, StringsKt.replace(comment, "<br>", "\n", false), item.getItemId());
            }
            List<String> images = item.getItemImgList();
            if (images != null && !images.isEmpty()) {
                int size = item.getItemImgList().size();
                BaseQuickAdapter<String, BaseViewHolder> adapter = new FindImageAdapter(item.getItemImgList());
                // three columns for three or more images, except exactly four which uses two
                gridLayoutManager = size >= 3 && size != 4 ? new GridLayoutManager(mContext, 3)
                        : new GridLayoutManager(mContext, 2);
                imageList.setLayoutManager(gridLayoutManager);
                imageList.setAdapter(adapter);
                // The listener opens the album on the tapped image of this card.
                adapter.setOnItemClickListener(new ItemClickListener(item, this, helper, item, wordLayout, imageList));
            } else {
                // Clears a recycled row's grid so the previous card's images do not show.
                imageList.setAdapter(null);
            }
        }
        helper.addOnClickListener(R.id.btnShare);
        helper.addOnClickListener(R.id.btnBuy);
    }
    
    /**
     * Inflates without attaching and then adds the row itself, so rows appear in the order of the
     * comments.
     */
    private final View addTab(LinearLayout parent, String text, long goodsId) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_find_layout, parent, false);
        parent.addView(view);
        TextView wordText = view.findViewById(R.id.wordText);
        // The copy button carries the displayed text and the card's item id.
        view.findViewById(R.id.btnCopy).setOnClickListener(new CopyClickListener(goodsId, text));
        wordText.setText(text);
        return view;
    }
    
    /**
     * Gives the item click listener access to the protected context of the base adapter.
     */
    public static final Context getAdapterContext(FindAdapter adapter) {
        return adapter.mContext;
    }
    
    public FindAdapter(@Nullable
    List<Find.ListBean> data) {
        super(R.layout.item_find, data);
    }
}
