/*
 * Response body with one list, node01, of reading records. Each record keeps its progress, ids,
 * date, time, name and image URL as strings.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class RecentlyReadData extends WodfanResponseData {

    private static final long serialVersionUID = -1369205915513772091L;

    private ArrayList<ReadRecord> node01;

    public ArrayList<ReadRecord> getNode01() {
        return node01;
    }

    /**
     * Inner class, not static, so each ReadRecord keeps a hidden reference to its enclosing
     * RecentlyReadData. Its fields sit next to their getters and have no setters.
     */
    public class ReadRecord {
        private String percentage;

        public String getPercentage() {
            return percentage;
        }

        private String chapterId;

        public String getChapterId() {
            return chapterId;
        }

        private String bookId;

        public String getBookId() {
            return bookId;
        }

        private String date;

        public String getDate() {
            return date;
        }

        private String time;

        public String getTime() {
            return time;
        }

        private String name;

        public String getName() {
            return name;
        }

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

    }
}
