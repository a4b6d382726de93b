/*
 * Mirrors a checkbox's state into its Product's select flag, which the favourites adapter reads
 * back as the checked state when rebinding the row.
 */
package com.lanretra.tao.adapter;

import android.widget.CompoundButton;

import com.lanretra.tao.bean.Product;

public final class ProductCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Product product;
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        product.setSelect(isChecked);
    }
    
    public ProductCheckListener(Product product) {
        super();
        this.product = product;
    }
}
