/*
 * Holds search-page data in three lists: hot sections, stars and words, the last two sharing the
 * SearchInfoCell type. Each hot section gives a title, listType and moreType strings, and a list
 * of ComponentWrapper items. SearchInfoCell uses Gson's SerializedName so the short JSON keys c,
 * aw, fw, n, pic and type fill fields with longer names. The Java field names can change freely,
 * but changing an annotation string breaks that key's mapping.
 */
package com.dradenor.smh.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DataSearchInfo extends WodfanResponseData {
    private static final long serialVersionUID = 4635628494440317325L;

    private ArrayList<SearchInfoHot> hot;
    private ArrayList<SearchInfoCell> stars;
    private ArrayList<SearchInfoCell> words;

    public ArrayList<SearchInfoHot> getHot() {
        return hot;
    }

    public ArrayList<SearchInfoCell> getStars() {
        return stars;
    }

    public ArrayList<SearchInfoCell> getWords() {
        return words;
    }

    /**
     * Inner class, so each instance refers to its enclosing DataSearchInfo and is created through
     * one.
     */
    public class SearchInfoHot implements Serializable {
        private static final long serialVersionUID = -5840689261463488308L;

        /**
         * items : [{"image":"","title":"圣地","subTitle":"一枝梅花","uid":"39984631","param":"20160108164735_77498","param2":"","digit":"","fansCount":"","params":"","updateTime":"2016-01-26","countType":"0","commentlevel":"7","author":"","tag":"","price":0}]
         * listType : 0
         * moreType : book
         * title : 大家都在搜
         */

        private ArrayList<ComponentWrapper> items;
        private String listType;
        private String moreType;
        private String title;

        public ArrayList<ComponentWrapper> getItems() {
            return items;
        }

        public String getListType() {
            return listType;
        }

        public String getMoreType() {
            return moreType;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One star or word entry; Gson fills each field from the key in its annotation, so the key c
     * goes to count and the key n goes to name.
     */
    public class SearchInfoCell implements Serializable {
        private static final long serialVersionUID = 53041737966985733L;

        /**
         * aw : null
         * c : 65
         * fw : m
         * n : 摸骨巨星
         * pic :
         * type : book
         */
        @SerializedName("c")
        private String count;
        /**
         * The sample above shows aw as null, so allWords may be null even when the other keys are
         * present.
         */
        @SerializedName("aw")
        private String allWords;
        @SerializedName("fw")
        private String firstWord;
        @SerializedName("n")
        private String name;
        /**
         * The key pic fills url and the key type fills searchType, so the JSON key and the Java
         * name differ for both.
         */
        @SerializedName("pic")
        private String url;
        @SerializedName("type")
        private String searchType;


        public String getAllWords() {
            return allWords;
        }

        /**
         * The count arrives as a string, such as "65" in the sample, and must be parsed before any
         * numeric use.
         */
        public String getCount() {
            return count;
        }

        public String getFirstWord() {
            return firstWord;
        }

        public String getName() {
            return name;
        }

        public String getSearchType() {
            return searchType;
        }

        public String getUrl() {
            return url;
        }
    }
}
