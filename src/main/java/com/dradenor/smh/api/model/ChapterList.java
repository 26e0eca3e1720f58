/*
 * Response holding a discount, a discount flag, a user balance, a list of per-chapter discounts
 * and a list of chapters. The two nested types are non-static inner classes whose lowercase names
 * match the fields that hold them, and the accessors refer to them by their fully qualified type
 * names. Each chapter entry stores neighbor ids in lastChapterId and nextChapterId, and both
 * nested types override toString with a short form.
 */
package com.dradenor.smh.api.model;

import java.util.List;

/**
 * 章节列表及折扣信息
 * 
 */
public class ChapterList extends WodfanResponseData {

	private static final long serialVersionUID = 8774966704805169770L;
	private String discount;
	/**
	 * Kept as a string flag; this class never interprets it.
	 */
	private String isDiscountStreet;
	private String userBalance;
	/**
	 * The field and its element type share the name chapterdiscount; in a type position the name
	 * means the inner class.
	 */
	private List<chapterdiscount> chapterdiscount;
	private List<chapterlist> chapterlist;

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getIsDiscountStreet() {
		return isDiscountStreet;
	}

	public void setIsDiscountStreet(String isDiscountStreet) {
		this.isDiscountStreet = isDiscountStreet;
	}

	public String getUserBalance() {
		return userBalance;
	}

	public void setUserBalance(String userBalance) {
		this.userBalance = userBalance;
	}

	public List<com.dradenor.smh.api.model.ChapterList.chapterdiscount> getChapterdiscount() {
		return chapterdiscount;
	}

	public void setChapterdiscount(
			List<com.dradenor.smh.api.model.ChapterList.chapterdiscount> chapterdiscount) {
		this.chapterdiscount = chapterdiscount;
	}

	public List<com.dradenor.smh.api.model.ChapterList.chapterlist> getChapterlist() {
		return chapterlist;
	}

	public void setChapterlist(
			List<com.dradenor.smh.api.model.ChapterList.chapterlist> chapterlist) {
		this.chapterlist = chapterlist;
	}

	/**
	 * Static accessor that returns this class's serialization version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * A non-static inner class that does not implement Serializable, so each entry holds a
	 * reference to its enclosing ChapterList.
	 */
	public class chapterlist {
		/**
		 * Package-private fields, so code in this package can read and write them without going
		 * through the accessors.
		 */
		String cindex;
		String chapterId;
		String chapterName;
		String type;
		String isMobile;
		/**
		 * Stored exactly as given; this class does not check that these ids match entries in the
		 * list.
		 */
		String lastChapterId;
		String nextChapterId;

		public String getChapterId() {
			return chapterId;
		}

		public void setChapterId(String chapterId) {
			this.chapterId = chapterId;
		}

		public String getLastChapterId() {
			return lastChapterId;
		}

		public void setLastChapterId(String lastChapterId) {
			this.lastChapterId = lastChapterId;
		}

		public String getIsMobile() {
			return isMobile;
		}

		public void setIsMobile(String isMobile) {
			this.isMobile = isMobile;
		}

		public String getNextChapterId() {
			return nextChapterId;
		}

		public void setNextChapterId(String nextChapterId) {
			this.nextChapterId = nextChapterId;
		}

		public String getCindex() {
			return cindex;
		}

		public void setCindex(String cindex) {
			this.cindex = cindex;
		}

		public String getChapterName() {
			return chapterName;
		}

		public void setChapterName(String chapterName) {
			this.chapterName = chapterName;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		/**
		 * Prints only cindex, chapterName and type; the ids and isMobile are left out, so two
		 * different chapters can print the same.
		 */
		@Override
		public String toString() {
			return "chapterlist [cindex=" + cindex + ", chapterName="
					+ chapterName + ", type=" + type + "]";
		}

	}

	/**
	 * Pairs a chapter string with a discount string; neither value is parsed.
	 */
	public class chapterdiscount {
		String chapter;
		String discount;

		public String getChapter() {
			return chapter;
		}

		public void setChapter(String chapter) {
			this.chapter = chapter;
		}

		public String getDiscount() {
			return discount;
		}

		public void setDiscount(String discount) {
			this.discount = discount;
		}

		/**
		 * Prints both fields; for example, chapter 5 with discount 80 prints as Chapterdiscount
		 * [chapter=5, discount=80].
		 */
		@Override
		public String toString() {
			return "Chapterdiscount [chapter=" + chapter + ", discount="
					+ discount + "]";
		}

	}
}
