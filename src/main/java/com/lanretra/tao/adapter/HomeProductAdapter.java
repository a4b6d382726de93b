/*
 * Binds a mixed home list in which each Product's item type picks one of two layouts. Type 1 is a
 * product row with image, sales, titles, current and struck-through old price, commission and
 * coupon. Type 2 is a banner image whose taps go to the adapter's child click listener. Any other
 * type, or a null holder, binds nothing.
 */
package com.lanretra.tao.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.utils.GlideManager;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class HomeProductAdapter extends BaseMultiItemQuickAdapter<Product, BaseViewHolder> {
    
    @Override
    public void convert(@Nullable
    BaseViewHolder helper, @Nullable
    Product item) {
        // A null holder yields a null type, so neither branch runs.
        Integer viewType = helper != null ? Integer.valueOf(helper.getItemViewType()) : null;
        if (viewType != null && viewType.intValue() == 1) {
            GlideManager manager = GlideManager.INSTANCE;
            Context context = this.mContext;
            String goodsImage = item != null ? item.getGoodsImage() : null;
            // Unlike the favourites list, a null item or missing image aborts binding here instead
            // of using an empty path.
            if (goodsImage == null) {
                throw new NullPointerException();
            }
            View icon = helper.getView(R.id.iv_product_icon);
            if (icon == null) {
                throw new NullPointerException();
            }
            manager.loadImage(context, goodsImage, (ImageView) icon, GlideManager.INSTANCE.getGoodsOptions());
            // Same strict threshold: 25000 binds 2, exactly 10000 binds 10000.
            if (item.getMonthOrder() > 10000) {
                // monthly sales shown in units of ten thousand
                int tenThousands = item.getMonthOrder() / 10000;
                helper.setText(R.id.tv_product_sale_num,
                        this.mContext.getString(R.string.t_sale_num, String.valueOf(tenThousands)));
            } else {
                helper.setText(R.id.tv_product_sale_num,
                        this.mContext.getString(R.string.sale_num, String.valueOf(item.getMonthOrder())));
            }
            // Uses the original title, not the goods title.
            BaseViewHolder titleHolder = helper.setText(R.id.tv_item_product_title, item.getOriginalTitle());
            if (titleHolder != null) {
                BaseViewHolder salePriceHolder = titleHolder.setText(R.id.tv_product_sale_price,
                        this.mContext.getString(R.string.price, String.valueOf(item.getFloorPrice())));
                if (salePriceHolder != null) {
                    // Old price text, which is struck through below.
                    BaseViewHolder oldPriceHolder = salePriceHolder.setText(R.id.tv_product_price,
                            this.mContext.getString(R.string.home_old_price, String.valueOf(item.getGoodsPrice())));
                    if (oldPriceHolder != null) {
                        // commission text
                        BaseViewHolder commissionHolder = oldPriceHolder.setText(R.id.tv_product_couponMoney,
                                this.mContext.getString(R.string.commission, String.valueOf(item.getTkValue())));
                        if (commissionHolder != null) {
                            // coupon text
                            commissionHolder.setText(R.id.tv_product_coupon,
                                    this.mContext.getString(R.string.coupon, String.valueOf(item.getCouponMoney())));
                        }
                    }
                }
            }
            TextView priceText = helper.getView(R.id.tv_product_price);
            // Both branches set visibility explicitly, because a recycled row may carry the
            // previous item's hidden or shown state.
            if (item.getCouponMoney() == 0) {
                // no coupon: hide the coupon views
                TextView couponText = helper.getView(R.id.tv_product_coupon);
                TextView couponLabel = helper.getView(R.id.textView102);
                if (couponText != null) {
                    couponText.setVisibility(View.GONE);
                }
                if (couponLabel != null) {
                    couponLabel.setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.tv_product_coupon).setVisibility(View.VISIBLE);
                helper.getView(R.id.textView102).setVisibility(View.VISIBLE);
            }
            // A missing old-price view aborts binding only after coupon visibility has been set.
            if (priceText == null) {
                throw new NullPointerException();
            }
            // strike through the original price
            TextPaint paint = priceText.getPaint();
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (viewType != null && viewType.intValue() == 2) {
            GlideManager manager = GlideManager.INSTANCE;
            Context context = this.mContext;
            // The banner branch refuses a null context, while the image path may be null and is
            // passed to loadImage as it is.
            if (context == null) {
                throw new NullPointerException();
            }
            String adImage = item != null ? item.getImage() : null;
            View view = helper.getView(R.id.adImage);
            manager.loadImage(context, adImage, (ImageView) view, GlideManager.INSTANCE.getOptions());
            // Banner taps reach the adapter's child click listener with this row's position.
            helper.addOnClickListener(R.id.adImage);
        }
    }
    
    public HomeProductAdapter(@Nullable
    List<Product> data) {
        super(data);
        // type 1: product row, type 2: image banner
        addItemType(1, R.layout.item_product_linear_layout);
        addItemType(2, R.layout.item_product_image_layout);
    }
}
