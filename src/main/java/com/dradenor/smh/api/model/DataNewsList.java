/*
 * Wraps a news response in one node: a DataNews with an indexType tag and a list of NewsCellTop
 * entries, each holding a title, date, image source, link and id. Both nested classes are inner
 * classes extending ComponentBase and have only getters, so their data can be read from outside
 * but not changed.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * @说明：消息数据
 */

public class DataNewsList extends WodfanResponseData {
    private static final long serialVersionUID = -7496349903308065572L;
    /**
     * newDataList : [{"date":"","imageSrc":"https://www.baidu.com/img/bdlogo.png","title":"测试新闻","urlPath":"https://www.baidu.com"}]
     */

    private DataNews node;

    /**
     * Null until something fills the node.
     */
    public DataNews getNode() {
        return node;
    }

    public class DataNews extends ComponentBase {
        private static final long serialVersionUID = 3659541293747145893L;
        private String indexType;
        /**
         * date :
         * imageSrc : https://www.baidu.com/img/bdlogo.png
         * title : 测试新闻
         * urlPath : https://www.baidu.com
         */

        private ArrayList<NewsCellTop> newDataList;

        public String getIndexType() {
            return indexType;
        }

        public ArrayList<NewsCellTop> getNewDataList() {
            return newDataList;
        }
    }

    /**
     * Each news entry; getNewsUrl reads the field urlPath, so code mapping by field name must use
     * urlPath.
     */
    public class NewsCellTop extends ComponentBase {
        private static final long serialVersionUID = 8196410536751623813L;
        private String date;
        private String imageSrc;
        private String title;
        private String urlPath;
        private String id;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getNewsUrl() {
            return urlPath;
        }

        public String getImageSrc() {
            return imageSrc;
        }

        public String getId() {
            return id;
        }
    }
}
