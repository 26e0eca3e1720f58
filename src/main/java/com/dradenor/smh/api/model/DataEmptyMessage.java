package com.dradenor.smh.api.model;

/**
 * 空的消息
 * 
 */
public class DataEmptyMessage extends WodfanResponseData {

}
