package com.dradenor.smh.api.model;

/**
 * buy_records 购买记录
 * 
 */
public class DataBuyRecords extends WodfanResponseData {

}
