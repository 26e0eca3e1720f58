/*
 * Carries one author's book list: the author id, a last-time string and a list of AuthorBook
 * entries. Each entry holds an id, name, description, pen name, image, location number and
 * latest-chapter details. The list is stored in node01 and read through getBooks.
 */
package com.dradenor.smh.api.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 找作者API(authorbook)
 * 返回的数据格式
 * 
 */
public class DataAuthorBook extends WodfanResponseData {
	private static final long serialVersionUID = 6017207022731817773L;
	
	private String authorId;
	private String lastTime;
	private ArrayList<AuthorBook> node01;
    
	public String getAuthorId() {
		return authorId;
	}
	public ArrayList<AuthorBook> getBooks() {
	    // Returns the stored list itself, not a copy, so edits by the caller change this object;
	    // null when the list was never filled.
	    return node01;
	}
	public String getLastTime() {
		return lastTime;
	}
	
	/**
	 * Static nested class, so entries can be created without an enclosing DataAuthorBook instance.
	 */
	public static class AuthorBook extends ComponentBase implements Serializable{
		private static final long serialVersionUID = 1L;
		String id;
		String name;
		String description;
		String penName;
		String imageSrc;
		
		
		public String getLocationNo() {
    		return locationNo;
    	}
		String locationNo;
		public static long getSerialversionuid() {
            return serialVersionUID;
        }
        String isFinish;
        String LastCommonChapterName;
        String LastUpdateChapterId;
        String LastUpdateChapterDate;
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
        public String getId() {
			return id;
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
