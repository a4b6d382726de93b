/*
 * Holds one day cell of a month view: the day number, a description, the owning month's position,
 * a layout type and a selected flag. MonthEntity keeps a list of these.
 */
package com.lanretra.tao.bean;

/**
 * @description: 日期中的日
 **/
public class DateEntity {

    /**
     * 日
     */
    public int date;
    /**
     * 描述
     */
    public String desc;
    /**
     * 父级月份
     */
    public int parentPos;

    /**
     * 布局类型
     */
    public int type;

    /**
     * 是否选中
     */
    public boolean status;

    public int getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public int getParentPos() {
        return parentPos;
    }

    public int getType() {
        return type;
    }

    public boolean isStatus() {
        return status;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setParentPos(int parentPos) {
        this.parentPos = parentPos;
    }

    /**
     * Setting status touches only this day; nothing here clears the selection of other days.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
