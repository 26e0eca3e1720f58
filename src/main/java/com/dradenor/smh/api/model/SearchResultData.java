/*
 * Search response with two result slots of different types: node01, a DataShuCheng.BookList, and
 * node, a list of ChildListData.ChildItemData.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class SearchResultData extends WodfanResponseData {

    private static final long serialVersionUID = 8544150719524025479L;

    private DataShuCheng.BookList node01;
    private ArrayList<ChildListData.ChildItemData> node;

    public ArrayList<ChildListData.ChildItemData> getNode() {
        return node;
    }

    public DataShuCheng.BookList getNode01() {
        return node01;
    }

}
