/*
 * Adds only a serialization version stamp to the base response and no data of its own.
 */
package com.dradenor.smh.api.model;

/**
 *@描述：回收的实体类
 */

public class DataRecycleRecovery extends WodfanResponseData {
    private static final long serialVersionUID = -3205998405561441232L;
}
