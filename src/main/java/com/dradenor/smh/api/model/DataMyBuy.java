/*
 * Carries a purchased-books list: a last-time string and a list of MyBuyBook entries stored in
 * node02. Each entry holds a book id, name, description, pen name, image, finish flag and
 * latest-chapter details.
 */
package com.dradenor.smh.api.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * android我买到的APP（androidMyBuy）
 * 
 * 
 */
public class DataMyBuy extends WodfanResponseData {
	private static final long serialVersionUID = -6235254907756801437L;
	
	private String authorId;
	private String lastTime;
	/**
	 * Read through getBooks, which returns the list itself; null if it was never filled.
	 */
	private ArrayList<MyBuyBook> node02;
    
	
	
	public ArrayList<MyBuyBook> getBooks() {
	    return node02;
	}
	public String getLastTime() {
		return lastTime;
	}
	
	/**
	 * Static nested class, so entries can be created without an enclosing DataMyBuy instance.
	 */
	public static class MyBuyBook extends ComponentBase implements Serializable{
		private static final long serialVersionUID = 1L;
		String bookId;
		String name;
		String description;
		String penName;
		String imageSrc;
		String isFinish;
		String LastCommonChapterName;
		String LastUpdateChapterId;
		String LastUpdateChapterDate;
		/**
		 * Prints all nine string fields in declaration order, with null for unset ones, for
		 * example MyBuyBook [bookId=null, name=null, ...].
		 */
		@Override
		public String toString() {
			return "MyBuyBook [bookId=" + bookId + ", name=" + name
					+ ", description=" + description + ", penName=" + penName
					+ ", imageSrc=" + imageSrc + ", isFinish=" + isFinish
					+ ", LastCommonChapterName=" + LastCommonChapterName
					+ ", LastUpdateChapterId=" + LastUpdateChapterId
					+ ", LastUpdateChapterDate=" + LastUpdateChapterDate + "]";
		}
		
		public static long getSerialversionuid() {
            return serialVersionUID;
        }
        public String getIsFinish() {
            return isFinish;
        }
        public String getLastCommonChapterName() {
            return LastCommonChapterName;
        }
        public String getLastUpdateChapterId() {
            return LastUpdateChapterId;
        }
        public String getLastUpdateChapterDate() {
            return LastUpdateChapterDate;
        }
        /**
         * Returns bookId under the name getId.
         */
        public String getId() {
			return bookId;
		}
		public String getName() {
			return name;
		}
		public String getDescription() {
			return description;
		}
		public String getPenName() {
			return penName;
		}
		public String getImageSrc() {
			return imageSrc;
		}
		
	}
}
