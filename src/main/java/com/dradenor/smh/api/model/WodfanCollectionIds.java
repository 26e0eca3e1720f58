/*
 * Response body with four id strings and four matching totals for the star, sku, topic and subject
 * collections. The constructor sets only the id strings; the totals start null and are filled
 * through their setters.
 */
package com.dradenor.smh.api.model;

public class WodfanCollectionIds extends WodfanResponseData {
    private static final long serialVersionUID = -6429206224586362774L;
    private String skuIds;
    private String skuTotal;
    private String starIds;
    private String starTotal;
    private String subjectIds;
    private String subjectTotal;
    private String topicIds;
    private String topicTotal;

    /**
     * The parameters come in the order star, sku, topic, subject, which differs from the field
     * order. All four are strings, so a swapped call still compiles. For example, new
     * WodfanCollectionIds(a, b, c, d) sets starIds=a, skuIds=b, topicIds=c and subjectIds=d.
     */
    public WodfanCollectionIds(String starIds, String skuIds, String topicIds, String subjectIds) {
        // None of the four total fields is touched here, so each one is null until its setter
        // runs.
        super();
        this.starIds = starIds;
        this.skuIds = skuIds;
        this.topicIds = topicIds;
        this.subjectIds = subjectIds;
    }

    public String getSkuIds() {
        return skuIds;
    }

    public String getSkuTotal() {
        return skuTotal;
    }

    public String getStarIds() {
        return starIds;
    }

    public String getStarTotal() {
        return starTotal;
    }

    public String getSubjectIds() {
        return subjectIds;
    }

    public String getSubjectTotal() {
        return subjectTotal;
    }

    public String getTopicIds() {
        return topicIds;
    }

    public String getTopicTotal() {
        return topicTotal;
    }

    public void setSkuIds(String skuIds) {
        this.skuIds = skuIds;
    }

    public void setSkuTotal(String skuTotal) {
        this.skuTotal = skuTotal;
    }

    public void setStarIds(String starIds) {
        this.starIds = starIds;
    }

    public void setStarTotal(String starTotal) {
        this.starTotal = starTotal;
    }

    public void setSubjectIds(String subjectIds) {
        this.subjectIds = subjectIds;
    }

    public void setSubjectTotal(String subjectTotal) {
        this.subjectTotal = subjectTotal;
    }

    public void setTopicIds(String topicIds) {
        this.topicIds = topicIds;
    }

    public void setTopicTotal(String topicTotal) {
        this.topicTotal = topicTotal;
    }

}
