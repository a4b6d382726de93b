/*
 * Groups one month's title and year with the list of its day entries, each a DateEntity; fields
 * are public and also have plain accessors.
 */
package com.lanretra.tao.bean;

import java.util.List;

/**
 * @description: 日期中的月
 **/
public class MonthEntity {

    /**
     * 标题
     */
    public String title;

    /**
     * 年份
     */
    public int year;

    /**
     * 日期
     */
    public List<DateEntity> list;


    public List<DateEntity> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public int getYear() {
        return year;
    }

    /**
     * The given list reference is stored as is, so later changes to that list show through
     * getList.
     */
    public void setList(List<DateEntity> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
