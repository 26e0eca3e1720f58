/*
 * Collects search suggestions: node01 as a DataShuCheng.BookList, plus four ComponentSearchWords
 * lists for keywords, tags, hot books and hot authors. All five fields have getters only and stay
 * null until filled.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class DataSearchWordsResultList extends WodfanResponseData {

    private static final long serialVersionUID = -2087653034285000236L;

    /**
     * hot
     */
    private DataShuCheng.BookList node01;
    /**
     * keyword
     */
    private ArrayList<ComponentSearchWords> keywordList;
    /**
     * tag
     */
    private ArrayList<ComponentSearchWords> tagList;

    /**
     * hot
     */
    private ArrayList<ComponentSearchWords> hotBookList;

    /**
     * hot
     */
    private ArrayList<ComponentSearchWords> hotAuthorList;


    public ArrayList<ComponentSearchWords> getKeywordList() {

        return keywordList;
    }

    public DataShuCheng.BookList getNode01() {
        return node01;
    }

    public ArrayList<ComponentSearchWords> getTagList() {
        return tagList;
    }

    /**
     * hotBookList and hotAuthorList share their element type with keywordList and tagList, so only
     * the field a list comes from tells these lists apart.
     */
    public ArrayList<ComponentSearchWords> getHotBookList() {
        return hotBookList;
    }

    public ArrayList<ComponentSearchWords> getHotAuthorList() {

        return hotAuthorList;
    }


}
