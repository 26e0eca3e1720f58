/*
 * Adds only a serialization version stamp; its content is whatever WodfanResponseData defines.
 */
package com.dradenor.smh.api.model;

/**
 * @类描述：（删除一个或多个已回收书籍（数据））
 */

public class DataRecycleDelete extends WodfanResponseData {
    private static final long serialVersionUID = 1L;
}
