/*
 * Holds one book list in node, with a getter but no setter; it stays null until filled.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * @类描述：（书籍回收中的书籍数据）
 */

public class DataRecycleBooks extends WodfanResponseData {
    private ArrayList<ComponentBook> node;

    public ArrayList<ComponentBook> getNode() {
        return node;
    }
}
