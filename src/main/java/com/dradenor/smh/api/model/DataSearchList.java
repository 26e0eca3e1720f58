/*
 * Returns search results as a list of SearchListCell sections, each with a divider string, a title
 * and a list of ComponentWrapper items. SearchListCell is a static nested class, so it can be
 * created without a DataSearchList and keeps no reference to one, unlike the inner classes of the
 * other models here.
 */
package com.dradenor.smh.api.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @说明：搜索返回
 */

public class DataSearchList extends WodfanResponseData {
    private static final long serialVersionUID = 3544340077648359065L;
    private ArrayList<SearchListCell> list;

    public ArrayList<SearchListCell> getList() {
        return list;
    }

    /**
     * Each section of results is readable through getters only; its fields stay null until filled.
     */
    public static class SearchListCell implements Serializable {
        private static final long serialVersionUID = -619262544480791836L;
        private String divider;
        /**
         * items : [{"image":"","title":"圣地","subTitle":"一枝梅花","uid":"39984631","param":"20160108164735_77498","param2":"","digit":"","fansCount":"","params":"","updateTime":"2016-01-26","countType":"1","commentlevel":"7","author":"","tag":"武侠","price":0}]
         * title : 搜索的关键字
         */

        private ArrayList<ComponentWrapper> items;
        private String title;

        public String getDivider() {
            return divider;
        }

        public ArrayList<ComponentWrapper> getItems() {
            return items;
        }

        public String getTitle() {
            return title;
        }
    }
}
