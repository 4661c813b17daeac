package com.ixvivo.adapter;

/**
 * <b>图片加载队列的调度方式</b>
 *
 */
public enum ImageLoader$Type {
    /**
     * FIFO serves requests in order. LIFO, the default, serves the newest request first.
     */
    FIFO,//先进先出
    LIFO//后进先出
}
