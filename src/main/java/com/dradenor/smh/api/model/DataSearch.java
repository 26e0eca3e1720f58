/*
 * Pairs a search word with a list of detailed books in node. Both fields have getters only and
 * stay null until filled.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * @说明：搜索的热销数据
 */

public class DataSearch extends WodfanResponseData {

    private static final long serialVersionUID = 3262935574847051044L;

    private String word;

    private ArrayList<ComponentXiangQingBook> node;

    public String getWord() {
        return word;
    }

    public ArrayList<ComponentXiangQingBook> getNode() {
        return node;
    }
}
