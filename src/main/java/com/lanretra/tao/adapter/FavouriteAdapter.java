/*
 * Binds Product rows in a favourites list: image, monthly sales, title, price, commission and
 * coupon texts, plus an optional selection checkbox. Each checkbox writes its state into its
 * Product through a ProductCheckListener, and rebinding reads that flag back, so the Product
 * objects keep the selection. Both setters store a value and rebind every visible row.
 */
package com.lanretra.tao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.utils.GlideManager;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class FavouriteAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
    /**
     * Read in convert to show (true) or hide (false) each row's checkbox.
     */
    public boolean flag;
    public boolean allSelected;
    
    @Override
    public void convert(@Nullable
    BaseViewHolder helper, @Nullable
    Product item) {
        GlideManager manager = GlideManager.INSTANCE;
        Context context = this.mContext;
        // Falls back to an empty string when the item or its image is null, so the image load
        // still runs.
        String goodsImage = item != null && item.getGoodsImage() != null ? item.getGoodsImage() : "";
        ImageView icon = helper != null ? helper.getView(R.id.iv_product_icon) : null;
        // A null holder leaves icon null too, so either a missing holder or a missing icon view
        // aborts binding here.
        if (icon == null) {
            throw new NullPointerException();
        }
        manager.loadImage(context, goodsImage, icon, GlideManager.INSTANCE.getGoodsOptions());
        // A null item is rejected only after the image load above has already run with the empty
        // fallback.
        if (item == null) {
            throw new NullPointerException();
        }
        // The threshold is strict: 25000 binds 2 (integer division drops the remainder), while
        // exactly 10000 takes the raw branch.
        if (item.getMonthOrder() > 10000) {
            // monthly sales shown in units of ten thousand
            int tenThousands = item.getMonthOrder() / 10000;
            if (helper != null) {
                helper.setText(R.id.tv_product_sale_num,
                        this.mContext.getString(R.string.t_sale_num, String.valueOf(tenThousands)));
            }
        } else if (helper != null) {
            helper.setText(R.id.tv_product_sale_num,
                    this.mContext.getString(R.string.sale_num, String.valueOf(item.getMonthOrder())));
        }
        if (helper != null) {
            BaseViewHolder titleHolder = helper.setText(R.id.tv_item_product_title, item.getGoodsTitle());
            if (titleHolder != null) {
                BaseViewHolder priceHolder = titleHolder.setText(R.id.tv_product_sale_price,
                        this.mContext.getString(R.string.price, String.valueOf(item.getFloorPrice())));
                if (priceHolder != null) {
                    // commission text
                    BaseViewHolder commissionHolder = priceHolder.setText(R.id.tv_product_couponMoney,
                            this.mContext.getString(R.string.commission, String.valueOf(item.getTkValue())));
                    if (commissionHolder != null) {
                        // coupon text
                        commissionHolder.setText(R.id.tv_product_coupon,
                                this.mContext.getString(R.string.coupon, String.valueOf(item.getCouponMoney())));
                    }
                }
                // Taps on the commission view go to the adapter's child click listener, with this
                // row's position.
                helper.addOnClickListener(R.id.tv_product_couponMoney);
            }
        }
        CheckBox checkBox = helper != null ? helper.getView(R.id.checkBox) : null;
        if (checkBox != null) {
            // a recycled row still carries the listener of its previous product
            checkBox.setOnCheckedChangeListener(null);
            // Without the reset above, setChecked would fire the previous product's listener and
            // overwrite that product's select flag with this item's state.
            checkBox.setChecked(item.isSelect());
        }
        if (checkBox != null) {
            checkBox.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
        if (checkBox != null) {
            // The listener is attached only after the state is set, so binding never fires it;
            // later user toggles write into this item.
            checkBox.setOnCheckedChangeListener(new ProductCheckListener(item));
        }
    }
    
    /**
     * Changes every visible row's checkbox visibility at once by rebinding them all.
     */
    public final void setCheckBoxVisible(boolean flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }
    
    public final void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        notifyDataSetChanged();
    }
    
    public FavouriteAdapter(@Nullable
    List<Product> data) {
        super(R.layout.item_product_linear_layout, data);
    }
}
