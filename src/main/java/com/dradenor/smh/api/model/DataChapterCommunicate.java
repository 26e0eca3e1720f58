/*
 * Carries the reading response for one chapter: status, purchase and pre-order flags, chapter
 * name, price and a nested DataChapter with the content. The fields are public as well as exposed
 * through getters, so they can also be read or set directly.
 */
package com.dradenor.smh.api.model;

/**
 * 《读书》数据模型
 * 
 * 
 */
public class DataChapterCommunicate extends WodfanResponseData {

    public String status;
    public String isbook;
    /**
     * 是否预购
     */
    public String isBeforehand;
    /**
     * 章节名
     */
    public String chaptername;
    /**
     * 价格
     */
    public String price;
    /**
     * 内容信息
     */
    public DataChapter chaptercontent;
    /**
     * 章节名
     */
    public String getChaptername() {
        return chaptername;
    }
    /**
     * 是否预购
     */
    public String getIsBeforehand() {
        return isBeforehand;
    }
    /**
     * 是否购买
     */
    public String getIsbook() {
        return isbook;
    }
    /**
     * 价格
     */
    public String getPrice() {
        return price;
    }
    /**
     * 状态
     */
    public String getStatus() {
        return status;
    }
    /**
     * 章节内容
     */
    public DataChapter getChaptercontent() {
        // Returns null until chaptercontent is set.
        return chaptercontent;
    }
    
}
