/*
 * Response body with nine parallel lists of ListItemData, node01 to node09, and a tenth slot of a
 * different type. No field is initialized and there are no setters, so a node stays null when
 * nothing fills it.
 */
package com.dradenor.smh.api.model;

import java.util.List;

public class ListData extends WodfanResponseData {
    private static final long serialVersionUID = 8154029953430823812L;
    private List<ListItemData> node01;
    private List<ListItemData> node02;
    private List<ListItemData> node03;
    private List<ListItemData> node04;
    private List<ListItemData> node05;
    private List<ListItemData> node06;
    private List<ListItemData> node07;
    private List<ListItemData> node08;
    private List<ListItemData> node09;
    /**
     * The only node that is not a List<ListItemData>.
     */
    private DataShuCheng.TextDataList node10;

    public DataShuCheng.TextDataList getNode10() {
        return node10;
    }

    public List<ListItemData> getNode01() {
        return node01;
    }

    public List<ListItemData> getNode02() {
        return node02;
    }

    public List<ListItemData> getNode03() {
        return node03;
    }

    public List<ListItemData> getNode04() {
        return node04;
    }

    public List<ListItemData> getNode05() {
        return node05;
    }

    public List<ListItemData> getNode06() {
        return node06;
    }

    public List<ListItemData> getNode07() {
        return node07;
    }

    public List<ListItemData> getNode08() {
        return node08;
    }

    public List<ListItemData> getNode09() {
        return node09;
    }

    /**
     * Inner class, not static, so each item holds a hidden reference to its enclosing ListData.
     * All four of its values are strings.
     */
    public class ListItemData {
        private String Id;
        private String name;
        private String sequenceNo;
        private String imageUrl;

        public String getId() {
            return Id;
        }

        public String getName() {
            return name;
        }

        /**
         * sequenceNo is text, so ordering by it compares characters: "10" sorts before "9" unless
         * it is parsed first.
         */
        public String getSequenceNo() {
            return sequenceNo;
        }

        public String getImageUrl() {
            return imageUrl;
        }

    }
}
