package com.lanretra.tao.adapter;

public final class ProductCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final com.lanretra.tao.bean.Product product;
    
    @Override
    public final void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
        product.setSelect(isChecked);
    }
    
    public ProductCheckListener(com.lanretra.tao.bean.Product product) {
        super();
        this.product = product;
    }
}
