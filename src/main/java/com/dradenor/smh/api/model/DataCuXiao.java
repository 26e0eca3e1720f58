/*
 * Carries a topic list response: a flag string and a list of ZhuantiCell entries, each with image,
 * name, description, id, url and location number. The flag has a setter; the cells can only be
 * filled in through the full constructor.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * 找专题API(promotiontopic)
 * 返回的数据格式
 * 
 */
public class DataCuXiao extends WodfanResponseData {
	private static final long serialVersionUID = 1509340487395615399L;
	
	private String flag;
	
	/**
	 * 布尔类型的值true,false
	 */
	public String getFlag() {
		return flag;
	}

	private ArrayList<ZhuantiCell> node01;
	public ArrayList<ZhuantiCell> getZhuantiCell() {
		return node01;
	}

	/**
	 * Inner class, so each instance needs an enclosing DataCuXiao.
	 */
	public class ZhuantiCell extends ComponentBase {
		private static final long serialVersionUID = -3207100992156719778L;
		
		private String imageSrc;
		private String name;
		private String description;
		private String id;
		private String url;
		
		public String getLocationNo() {
			return locationNo;
		}

		private String locationNo;
		/**
		 * The no-argument constructor leaves every field null; the six-argument one sets all of
		 * them, in the order imageSrc, name, description, id, url, locationNo.
		 */
		public ZhuantiCell() {
			
		}
		public ZhuantiCell(String imageSrc, String name, String description,
				String id, String url, String locationNo) {
			this.imageSrc = imageSrc;
			this.name = name;
			this.description = description;
			this.id = id;
			this.url = url;
			this.locationNo = locationNo;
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

	/**
	 * @param flag the flag to set
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

}
