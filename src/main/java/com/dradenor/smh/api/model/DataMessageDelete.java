package com.dradenor.smh.api.model;

/**
 * （messagedelete 。message_usermessage）
 * 消息的删除
 * 
 */
public class DataMessageDelete extends WodfanResponseData {

}
