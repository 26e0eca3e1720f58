/*
 * Paged list response with a list of ComponentWrapper items, plus an entity type, a flag, a link,
 * an isIds switch and several count strings. The counts are kept as strings, but two of the
 * setters take ints and convert them.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class WodfanResponseDataList extends WodfanResponseData {

    private static final long serialVersionUID = -7103215693079301172L;

    private String entityType;
    private String flag;
    /**
     * A primitive boolean, so it is false when never set.
     */
    private boolean isIds;
    private ArrayList<ComponentWrapper> items;

    private String link;

    private String skuTotal;
    private String starTotal;
    private String subjectTotal;
    private String threadTotal;
    private String topicTotal;
    private String total;

    public String getEntityType() {
        return entityType;
    }

    public String getFlag() {
        return flag;
    }

    public boolean getIsIds() {
        return isIds;
    }

    public ArrayList<ComponentWrapper> getItems() {
        return items;
    }

    public String getLink() {
        return link;
    }

    public String getSkuTotal() {
        return skuTotal;
    }

    public String getStarTotal() {
        return starTotal;
    }

    public String getSubjectTotal() {
        return subjectTotal;
    }

    public String getThreadTotal() {
        return threadTotal;
    }

    public String getTopicTotal() {
        return topicTotal;
    }

    public String getTotal() {
        return total;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIsIds(boolean isIds) {
        this.isIds = isIds;
    }

    /**
     * The parameter is named flag, but this sets link, not the flag field.
     */
    public void setLink(String flag) {
        this.link = flag;
    }

    /**
     * String.valueOf turns the int into its decimal text. For example, setSkuTotal(12) stores "12"
     * and setSkuTotal(-1) stores "-1".
     */
    public void setSkuTotal(int item) {
        skuTotal = String.valueOf(item);
    }

    public void setStarTotal(int item) {
        starTotal = String.valueOf(item);
    }

    /**
     * Unlike the sku and star totals, total is stored as the string it is given.
     */
    public void setTotal(String total) {
        this.total = total;
    }

}
