/*
 * Describes one goods item with its title, price, image and coupon data, stored as a LitePal table
 * row and shown as a multi-type list item. Only the fields without @Column(ignore = true) reach
 * the database: id, goodsId, both titles, goodsPrice, goodsImage, floorPrice, tkValue, isTmall,
 * isOutsiteGoods, monthOrder and couponMoney; the rest live only in memory. Every field is public
 * and has a plain accessor pair with no checks, and getItemType hands the list adapter the
 * jumpType value to choose a layout.
 */
package com.lanretra.tao.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Serializable carries every instance field declared here, including the ignored columns, because
 * the ignore flag only affects LitePal and none of the fields is transient; LitePalSupport
 * supplies the save and delete calls for this row.
 */
public final class Product extends LitePalSupport implements Serializable, MultiItemEntity {
    /**
     * LitePal uses a field named id as the row's primary key and assigns it when the row is first
     * saved, so a new Product holds 0 until then.
     */
    public long id;
    /**
     * The unique constraint means the database rejects a second row with the same goodsId, so
     * saving another object that carries an already stored goodsId does not add a duplicate row.
     */
    @Column(unique = true)
    public long goodsId;
    @Nullable
    public String originalTitle;
    @Nullable
    public String goodsTitle;
    /**
     * From here on, fields marked ignore get no column, so after a product is read back from the
     * database they hold Java defaults (null, 0, false or 0.0) rather than the values they had
     * when saved.
     */
    @Column(ignore = true)
    @Nullable
    public String goodsDesc;
    /**
     * jumpType is also the list item type returned by getItemType; since the database ignores it,
     * a product loaded from storage reports type 0 unless jumpType is set again.
     */
    @Column(ignore = true)
    public int jumpType;
    public double goodsPrice;
    @Nullable
    public String goodsImage;
    public double floorPrice;
    public double tkValue;
    /**
     * isTmall and isOutsiteGoods are stored as int, not boolean, and nothing here limits them to 0
     * or 1.
     */
    public int isTmall;
    public int isOutsiteGoods;
    public int monthOrder;
    @Column(ignore = true)
    @Nullable
    public String couponLink;
    /**
     * couponMoney is an int while the prices are double, so a coupon amount holds whole units
     * only, e.g. 5 but not 5.5; unlike the other coupon fields it is persisted.
     */
    public int couponMoney;
    @Column(ignore = true)
    @Nullable
    public String image;
    @Column(ignore = true)
    @Nullable
    public String jumpUrl;
    @Column(ignore = true)
    public int goodsAttribute;
    /**
     * isSelect is an in-memory selection flag with no column, so the selection is lost when a
     * product is reloaded from the database.
     */
    @Column(ignore = true)
    public boolean isSelect;
    @Column(ignore = true)
    public int goodsType;
    @Column(ignore = true)
    @Nullable
    public String couponId;
    @Column(ignore = true)
    public double couponLimitPrice;
    /**
     * The coupon start and end times are kept as raw strings; nothing here parses, checks or
     * compares them.
     */
    @Column(ignore = true)
    @Nullable
    public String couponStartTime;
    @Column(ignore = true)
    @Nullable
    public String couponEndTime;
    @Column(ignore = true)
    public double tkRate;
    @Column(ignore = true)
    public int couponSurplus;
    @Column(ignore = true)
    public int twoHourOrder;
    @Column(ignore = true)
    public int couponReceive;
    @Column(ignore = true)
    public int couponTotal;
    @Column(ignore = true)
    public long sellerId;

    /**
     * Each accessor below only reads or writes its public field, so code that assigns the fields
     * directly gets the same result; the final modifier stops subclasses from changing that.
     */
    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getGoodsId() {
        return this.goodsId;
    }

    public final void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    @Nullable
    public final String getOriginalTitle() {
        return this.originalTitle;
    }

    public final void setOriginalTitle(@Nullable String originalTitle) {
        this.originalTitle = originalTitle;
    }

    @Nullable
    public final String getGoodsTitle() {
        return this.goodsTitle;
    }

    public final void setGoodsTitle(@Nullable String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    @Nullable
    public final String getGoodsDesc() {
        return this.goodsDesc;
    }

    public final void setGoodsDesc(@Nullable String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public final int getJumpType() {
        return this.jumpType;
    }

    public final void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public final double getGoodsPrice() {
        return this.goodsPrice;
    }

    public final void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    @Nullable
    public final String getGoodsImage() {
        return this.goodsImage;
    }

    public final void setGoodsImage(@Nullable String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public final double getFloorPrice() {
        return this.floorPrice;
    }

    public final void setFloorPrice(double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public final double getTkValue() {
        return this.tkValue;
    }

    public final void setTkValue(double tkValue) {
        this.tkValue = tkValue;
    }

    /**
     * This is-prefixed getter returns the raw int, not a boolean, so callers compare it to a
     * number themselves; the same holds for isOutsiteGoods.
     */
    public final int isTmall() {
        return this.isTmall;
    }

    public final void setTmall(int isTmall) {
        this.isTmall = isTmall;
    }

    public final int isOutsiteGoods() {
        return this.isOutsiteGoods;
    }

    public final void setOutsiteGoods(int isOutsiteGoods) {
        this.isOutsiteGoods = isOutsiteGoods;
    }

    public final int getMonthOrder() {
        return this.monthOrder;
    }

    public final void setMonthOrder(int monthOrder) {
        this.monthOrder = monthOrder;
    }

    @Nullable
    public final String getCouponLink() {
        return this.couponLink;
    }

    public final void setCouponLink(@Nullable String couponLink) {
        this.couponLink = couponLink;
    }

    public final int getCouponMoney() {
        return this.couponMoney;
    }

    public final void setCouponMoney(int couponMoney) {
        this.couponMoney = couponMoney;
    }

    @Nullable
    public final String getImage() {
        return this.image;
    }

    public final void setImage(@Nullable String image) {
        this.image = image;
    }

    @Nullable
    public final String getJumpUrl() {
        return this.jumpUrl;
    }

    public final void setJumpUrl(@Nullable String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public final int getGoodsAttribute() {
        return this.goodsAttribute;
    }

    public final void setGoodsAttribute(int goodsAttribute) {
        this.goodsAttribute = goodsAttribute;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public final int getGoodsType() {
        return this.goodsType;
    }

    public final void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    @Nullable
    public final String getCouponId() {
        return this.couponId;
    }

    public final void setCouponId(@Nullable String couponId) {
        this.couponId = couponId;
    }

    public final double getCouponLimitPrice() {
        return this.couponLimitPrice;
    }

    public final void setCouponLimitPrice(double couponLimitPrice) {
        this.couponLimitPrice = couponLimitPrice;
    }

    @Nullable
    public final String getCouponStartTime() {
        return this.couponStartTime;
    }

    public final void setCouponStartTime(@Nullable String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    @Nullable
    public final String getCouponEndTime() {
        return this.couponEndTime;
    }

    public final void setCouponEndTime(@Nullable String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public final double getTkRate() {
        return this.tkRate;
    }

    public final void setTkRate(double tkRate) {
        this.tkRate = tkRate;
    }

    public final int getCouponSurplus() {
        return this.couponSurplus;
    }

    public final void setCouponSurplus(int couponSurplus) {
        this.couponSurplus = couponSurplus;
    }

    public final int getTwoHourOrder() {
        return this.twoHourOrder;
    }

    public final void setTwoHourOrder(int twoHourOrder) {
        this.twoHourOrder = twoHourOrder;
    }

    public final int getCouponReceive() {
        return this.couponReceive;
    }

    public final void setCouponReceive(int couponReceive) {
        this.couponReceive = couponReceive;
    }

    public final int getCouponTotal() {
        return this.couponTotal;
    }

    public final void setCouponTotal(int couponTotal) {
        this.couponTotal = couponTotal;
    }

    public final long getSellerId() {
        return this.sellerId;
    }

    public final void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    @Override
    public int getItemType() {
        return this.jumpType;
    }
}
