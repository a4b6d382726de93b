/*
 * Defines two int status codes: 1 marks normal, -1 marks recycle bin.
 */
package com.lanretra.tao.bean;

public class AppStatus {

    /**
     * 正常
     */
    public static final int STATUS_NORMAL=1;

    /**
     * 回收站
     */
    public static final int STATUS_RECYCLE=-1;
}
