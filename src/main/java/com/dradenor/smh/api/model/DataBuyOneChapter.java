package com.dradenor.smh.api.model;

/**
 * buy_one_chapter 购买一章
 * 
 */
public class DataBuyOneChapter extends WodfanResponseData {

}
