/*
 * Carries the category-switch view. node01 holds an index type and a list of text cells. node02
 * holds a list of ZhuantiCell entries with image, name, id, description, url and location number.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * 《分类转换》数据模型
 * 
 */
public class DataFenlei extends WodfanResponseData {
   	
    private Node01 node01;
    private ArrayList<ZhuantiCell> node02;

    public Node01 getNode01() {
        return node01;
    }

    public ArrayList<ZhuantiCell> getNode02() {
        return node02;
    }
    
    public class Node01{
        
        private String indexType;
        private ArrayList<DataShuCheng.AdvTextCellTop> textDataList;

        public String getIndexType(){
            return indexType;
        }
        /**
         * Returns node01's textDataList, not the outer node02 list.
         */
        public ArrayList<DataShuCheng.AdvTextCellTop> getnode02list(){
            return textDataList;
        }
    }

	/**
	 * A separate type from DataCuXiao.ZhuantiCell; each inner class needs an enclosing instance of
	 * its own outer class.
	 */
	public class ZhuantiCell extends ComponentBase {
		private static final long serialVersionUID = -3207100992156719778L;
		private String imageSrc;
		private String name;
		private String id;
		private String description;
		private String url;
		private String locationNo;

		public String getLocationNo() {
			return locationNo;
		}
		public String getUrl() {
			return url;
		}
		public String getImageSrc() {
			return imageSrc;
		}
		public String getName() {
			return name;
		}
		public String getId() {
			return id;
		}
		public String getDescription() {
			return description;
		}
	}
}
