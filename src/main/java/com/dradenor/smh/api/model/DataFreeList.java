/*
 * Carries two free-book blocks, node and node1, both of type DataTodayFree.DataFreeBooks; they are
 * public and also exposed through getters.
 */
package com.dradenor.smh.api.model;

/**
 * 《限免转换》数据模型
 * 
 */
public class DataFreeList extends WodfanResponseData {
   	
    public DataTodayFree.DataFreeBooks node;
    public DataTodayFree.DataFreeBooks node1;
    public DataTodayFree.DataFreeBooks getNode(){
        return node;
    }
    public DataTodayFree.DataFreeBooks getNode1(){
        return node1;
    }
}
