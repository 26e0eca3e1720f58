/*
 * Holds a book detail response: identity, author, pricing, counts, status strings, newest-chapter
 * data, chapter lists, comments and related books. Nearly every value is a string, so callers that
 * need numbers or flags from click, score or isFinsh must parse them; newPrice is the only double.
 * Several getters are aliases: getWordCount and getCountWord both return countWord,
 * getLastUpdateChapterId/Name/Date return the same fields as getNwestChapter/Name/Date, and
 * getChapterListFive and getFivecChapter both return fivecChapter.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class DataShuJiXiangQing extends WodfanResponseData {

	private static final long serialVersionUID = 4947805060459826449L;

	private String id;
	private String name;
	private String chargeType; // 0：免费 1：收费

	private String author;
	private String authorId; // 作者ID
	private String type; // 漫画:1, 轻小说:3
	private String imageSrc;
	private String click; // 点击率
	private String ccommentCount;// 章评论总数
	private String price; // 收费章节 售价
	/**
	 * Primitive double, so it reads 0.0 rather than null until set; setNewPrice is one of only
	 * three setters, with setChargeType and setChapterList.
	 */
	private double newPrice; // 优惠券 的价钱
	private String score;
	private String countWord;
	private String contentMark;
	private String tag;
	private String firstChapterId; // 第一话
	private String nwestChapter; // 最新话id
	private String nwestChapterName;
	private String nwestChapterDate;
	private String lastUpdateChapterContent;
	private String description;
	private String source;
	private String categoryName;
	private String isFinsh;// 0 连载中 1完结
	private String isMobile; // 是否手机版限免
	private String offShelves;

	/**
	 * Chapters as plain strings, separate from the ChapterItem objects in fivecChapter;
	 * replaceable through setChapterList.
	 */
	private ArrayList<String> chapterList; // 所有章节

	private ArrayList<ChapterItem> fivecChapter; // 5个章节

	private ArrayList<CommentItem> commentList;

	/**
	 * Related books of type ComponentXiangQingBook, the same type BigList uses in the store model.
	 */
	private ArrayList<ComponentXiangQingBook> readBookList;

	public String getOffShelves() {
		return offShelves;
	}

	public ArrayList<ChapterItem> getFivecChapter() {
		return fivecChapter;
	}

	public double getNewPrice() {
		return newPrice;
	}

	public void setNewPrice(double newPrice) {
		this.newPrice = newPrice;
	}

	public String getChargeType() {
		return chargeType;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public String getSource() {
		return source;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getIsFinsh() {
		return isFinsh;
	}

	public String getClick() {
		return click;
	}

	public String getNwestChapterName() {
		return nwestChapterName;
	}

	public String getCcommentCount() {
		return ccommentCount;
	}

	public String getNwestChapter() {
		return nwestChapter;
	}

	public String getIsMobile() {
		return isMobile;
	}

	public String getNwestChapterDate() {
		return nwestChapterDate;
	}

	public String getContentMark() {
		return contentMark;
	}

	public String getCountWord() {
		return countWord;
	}

	public String getType() {
		return type;
	}

	public String getAuthorId() {
		return authorId;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getTag() {
		return tag;
	}

	public void setChapterList(ArrayList<String> chapterList) {
		this.chapterList = chapterList;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAuthor() {
		return author;
	}

	public String getImageSrc() {
		return imageSrc;
	}

	public String getPrice() {
		return price;
	}

	public String getScore() {
		return score;
	}

	public String getWordCount() {
		return countWord;
	}

	public String getFirstChapterId() {
		return firstChapterId;
	}

	public String getLastUpdateChapterId() {
		return nwestChapter;
	}

	public String getLastUpdateChapterName() {
		return nwestChapterName;
	}

	public String getLastUpdateChapterDate() {
		return nwestChapterDate;
	}

	public String getLastUpdateChapterContent() {
		return lastUpdateChapterContent;
	}

	public String getDescription() {
		return description;
	}

	public ArrayList<ChapterItem> getChapterListFive() {
		return fivecChapter;
	}

	public ArrayList<CommentItem> getCommentList() {
		return commentList;
	}

	public ArrayList<String> getChapterList() {
		return chapterList;
	}

	public ArrayList<ComponentXiangQingBook> getReadBookList() {
		return readBookList;
	}

	/**
	 * One chapter entry with links to its neighbours through nextChapterId and lastChapterId;
	 * isTop is public with no accessor, so callers read and set it directly, and it starts false.
	 */
	public class ChapterItem {
		private String chapterId;
		private String chapterName;
		private String volumeName;
		public boolean isTop; // 用于新最前边的分栏
		private String type; // type=0免费 type=1收费
		private String nextChapterId;
		private String lastChapterId;

		public ChapterItem() {
			super();
		}

		public String getVolumeName() {
			return volumeName;
		}

		public void setVolumeName(String volumeName) {
			this.volumeName = volumeName;
		}

		public String getNextChapterId() {
			return nextChapterId;
		}

		public String getLastChapterId() {
			return lastChapterId;
		}

		public String getChapterId() {
			return chapterId;
		}

		public String getChapterName() {
			return chapterName;
		}

		/**
		 * Returns the raw type string, not a boolean, so callers must compare it with the free and
		 * charged codes noted on the field.
		 */
		public String getIsFree() {
			return type;
		}

		/**
		 * Prints only name, type, volume and isTop; the chapter ids are left out.
		 */
		@Override
		public String toString() {
			return "ChapterItem [chapterName=" + chapterName + ", type=" + type
					+ ", volumeName=" + volumeName + ", isTop=" + isTop + "]";
		}

	}

}
