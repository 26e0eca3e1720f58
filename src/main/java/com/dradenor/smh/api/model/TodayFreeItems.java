/*
 * Response body that lists free items in groups. Each FreeData pairs a type string with a list of
 * ComponentBook.
 */
package com.dradenor.smh.api.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TodayFreeItems extends WodfanResponseData {
    private static final long serialVersionUID = 6123218614345765223L;
    private ArrayList<FreeData> node01;

    public ArrayList<FreeData> getNode01() {
        return node01;
    }

    /**
     * Inner class, not static, so serializing a FreeData also writes its enclosing TodayFreeItems
     * through the hidden outer reference.
     */
    public class FreeData implements Serializable {
        private String type;
        public ArrayList<ComponentBook> bookList;


        public String getType() {
            return type;
        }

        public ArrayList<ComponentBook> getBooklist() {
            return bookList;
        }

    }
}
