/*
 * Carries one index block: a TopicList holding an index type and a list of book components.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * 《首页男生数据模型》数据模型
 * 
 */
public class DataIndexList extends WodfanResponseData {
   
    private static final long serialVersionUID = -8899099554899556290L;
    private TopicList node;
    public TopicList getNode(){
        return node;
    }
    
    /**
     * Inner class, so each TopicList needs an enclosing DataIndexList instance.
     */
    public class TopicList{
        
        private String indexType;
        private ArrayList<ComponentXiangQingBook> manBookList;
        
        public String getIndexType(){
            return indexType;
        }
        public ArrayList<ComponentXiangQingBook> getManBookList(){
            return manBookList;
        }
    }
}
