/*
 * Response body that wraps one list of RechargeType entries. The setter replaces the whole list
 * reference.
 */
package com.dradenor.smh.api.model;

import java.util.List;

public class RechargeData extends WodfanResponseData {

    private static final long serialVersionUID = 6104092604466655540L;

    private List<RechargeType> node;

    public List<RechargeType> getNode() {
        return node;
    }

    public void setNode(List<RechargeType> node) {
        this.node = node;
    }
}
