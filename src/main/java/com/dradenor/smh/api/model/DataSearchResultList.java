/*
 * Holds one list of detailed book entries in node; it can be read but not set, and stays null
 * until filled.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * @说明：搜索的结果数据
 */

public class DataSearchResultList extends WodfanResponseData {

    private static final long serialVersionUID = 7197644435775201640L;

    private ArrayList<ComponentXiangQingBook> node;

    public ArrayList<ComponentXiangQingBook> getNode() {
        return node;
    }
}
