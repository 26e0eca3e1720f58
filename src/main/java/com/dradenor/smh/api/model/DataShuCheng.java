/*
 * Holds one response for the bookstore page as nineteen nodes, each a section built from the inner
 * classes below: text lists, ranking blocks, book lists, label rows, an author summary and a vote
 * topic. The full constructor assigns each argument to the field with the same number, and the
 * no-argument constructor leaves every node null, so callers must null-check each getter. Getters
 * return the stored objects and lists themselves, so a caller's changes to a returned list show up
 * in the model. Every inner class is non-static, so each instance belongs to an enclosing
 * DataShuCheng.
 */
package com.dradenor.smh.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 我的书城，秒杀，0元抽奖
 */
public class DataShuCheng extends WodfanResponseData {

	/**
	 * Fixed stream version for serialization; changing it makes data serialized under the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 2120561040751785542L;

	// 推荐大图+小图 排行数据

	private TextDataList node01; // 排行标题描述

	/**
	 * Several ranking blocks, each a BigList that carries its own topics, books and images.
	 */
	private ArrayList<BigList> node02; // 动漫 排行图书列表

	private TextDataList node03; // 公告

	private BookList node04; // 0元优惠推荐榜 图书列表

	private BookList node05; // 新书推荐 图书列表
	/**
	 * Each of the BookList fields node05, node08, node10, node12 and node14 is followed by a
	 * LabelDataList field (node06, node09, node11, node13, node15), while node04 and node16 have
	 * none.
	 */
	private LabelDataList node06; // 0元优惠榜LabelDataList

	private ArrayList<BigList> node07; // 轻小说

 	private BookList node08; // 热卖推荐 图书列表
	private LabelDataList node09;

	private BookList node10; // 人气推荐 图书列表
	private LabelDataList node11;

	private BookList node12; // 本周推荐
	private LabelDataList node13;

	private BookList node14; // 上升最快
	private LabelDataList node15;

	private BookList node16; // 已完本
	
	/**
	 * Reuses the author summary type declared in DataNanSheng rather than one of this file's inner
	 * classes.
	 */
	private DataNanSheng.AuthorSummary node17; // 签约作者 列表
	
	private ArrayList<BigList> node18; // 名作类 排行图书列表
	
	/**
	 * A single TopicList whose entries are ComponentBook items under one location number.
	 */
	private TopicList node19; // 投票

	public DataShuCheng() {
	}

	/**
	 * Assigns all nineteen arguments one to one with no copying or checks, so a null argument
	 * gives a null node and the passed lists stay shared with the caller.
	 */
	public DataShuCheng(TextDataList node01, ArrayList<BigList> node02,
			TextDataList node03, BookList node04, BookList node05, LabelDataList node06,
			ArrayList<BigList> node07, BookList node08, LabelDataList node09, BookList node10,
			LabelDataList node11, BookList node12, LabelDataList node13, BookList node14,
			LabelDataList node15, BookList node16, DataNanSheng.AuthorSummary node17, ArrayList<BigList> node18,
			TopicList node19) {
		super();
		this.node01 = node01;
		this.node02 = node02;
		this.node03 = node03;
		this.node04 = node04;
		this.node05 = node05;
		this.node06 = node06;
		this.node07 = node07;
		this.node08 = node08;
		this.node09 = node09;
		this.node10 = node10;
		this.node11 = node11;
		this.node12 = node12;
		this.node13 = node13;
		this.node14 = node14;
		this.node15 = node15;
		this.node16 = node16;
		this.node17 = node17;
		this.node18 = node18;
		this.node19 = node19;
	}

	public TextDataList getNode01() {
		return node01;
	}

	public ArrayList<BigList> getNode02() {
		return node02;
	}

	public TextDataList getNode03() {
		return node03;
	}

	public BookList getNode04() {
		return node04;
	}

	public BookList getNode05() {
		return node05;
	}

	public LabelDataList getNode06() {
		return node06;
	}

	public ArrayList<BigList> getNode07() {
		return node07;
	}
	

	public BookList getNode08() {
		return node08;
	}

	public LabelDataList getNode09() {
		return node09;
	}

	public BookList getNode10() {
		return node10;
	}

	public LabelDataList getNode11() {
		return node11;
	}

	public BookList getNode12() {
		return node12;
	}

	public LabelDataList getNode13() {
		return node13;
	}

	public BookList getNode14() {
		return node14;
	}
	
	public LabelDataList getNode15() {
		return node15;
	}

	public BookList getNode16() {
		return node16;
	}

	public DataNanSheng.AuthorSummary getNode17() {
		return node17;
	}

	public ArrayList<BigList> getNode18() {
		return node18;
	}
	
	public TopicList getNode19() {
		return node19;
	}

	/**
	 * Static accessor for the stream version constant, callable without an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Block with three parallel lists (topic cells, related books, images) plus a type string;
	 * every list is null after the no-argument constructor.
	 */
	public class BigList implements Serializable {

		private static final long serialVersionUID = 5857346348484671247L;

		private String type; // 类型标识符

		private ArrayList<DataCuXiao.ZhuantiCell> topicList; // 专题

		private ArrayList<ComponentXiangQingBook> bookList; // 关联书籍

		private ArrayList<AdvTextCellTop> imgList; // 图片

		public BigList(String type, ArrayList<DataCuXiao.ZhuantiCell> topicList, ArrayList<ComponentXiangQingBook> bookList,
				ArrayList<AdvTextCellTop> imgList) {
			super();
			this.type = type;
			this.topicList = topicList;
			this.bookList = bookList;
			this.imgList = imgList;
		}

		public BigList() {
		}

		/**
		 * Returns the imgList field; the getter name differs from the field name, so search for
		 * both when renaming.
		 */
		public ArrayList<AdvTextCellTop> getPictureList() {
			return imgList;
		}

		public ArrayList<ComponentXiangQingBook> getBookList() {
			return bookList;
		}

		public ArrayList<DataCuXiao.ZhuantiCell> getTopicList() {
			return topicList;
		}

		public String getType() {
			return type;
		}

	}

	/**
	 * Image or text cell with an id, image source, two link strings (urlPath and url), a date and
	 * a location number; it has no setters, so through its public API it can only be filled by the
	 * full constructor.
	 */
	public class AdvTextCellTop implements Serializable {

		private static final long serialVersionUID = -1083311104420675274L;

		private String text;
		private boolean hasContent; // 是否为广告
		private String urlPath;
		private String id;
		private String imageSrc;
		private String date;
		private String url;
		private String locationNo;

		public AdvTextCellTop(String text, boolean hasContent, String urlPath,
				String id, String imageSrc, String date, String url, String locationNo) {
			super();
			this.text = text;
			this.hasContent = hasContent;
			this.urlPath = urlPath;
			this.id = id;
			this.imageSrc = imageSrc;
			this.date = date;
			this.url = url;
			this.locationNo = locationNo;
		}

		public AdvTextCellTop() {
		}

		public String getLocationNo() {
			return locationNo;
		}

		public String getUrl() {
			return url;
		}

		/**
		 * Is-style getter for hasContent, which stays false after the no-argument constructor.
		 */
		public boolean isHasContent() {
			return hasContent;
		}

		public String getDate() {
			return date;
		}

		public String getText() {
			return text;
		}

		public String getUrlPath() {
			return urlPath;
		}

		public String getId() {
			return id;
		}

		public String getImageSrc() {
			return imageSrc;
		}
	}

	/**
	 * Pairs an index type with a ComponentBook list, like BookList but without a location number.
	 */
	public class BangDan implements Serializable {

		private static final long serialVersionUID = -8225979646301292590L;

		private String indexType;

		private ArrayList<ComponentBook> booklist;

		public BangDan() {
		}

		public BangDan(String indexType,
				ArrayList<ComponentBook> booklist) {
			super();
			this.indexType = indexType;
			this.booklist = booklist;
		}

		public String getIndexType() {
			return indexType;
		}

		public ArrayList<ComponentBook> getBooklist() {
			return booklist;
		}

	}

	/**
	 * One label row with text, index type, date and id, gathered into LabelDataList.
	 */
	public class LabelData implements Serializable {

		private static final long serialVersionUID = -346930393876178801L;

		private String text;
		private String indexType;
		private String date;
		private String id;

		public LabelData(String text, String indexType, String date, String id) {
			super();
			this.text = text;
			this.indexType = indexType;
			this.date = date;
			this.id = id;
		}

		public LabelData() {
		}

		public String getText() {
			return text;
		}

		public String getIndexType() {
			return indexType;
		}

		public String getDate() {
			return date;
		}

		public String getId() {
			return id;
		}
	}

	/**
	 * Text entry with a link path, a flag, a date and an id; unlike the other cells in this class,
	 * it has a setter for every field.
	 */
	public class TextData implements Serializable {

		private static final long serialVersionUID = 1137162551193902190L;

		private String text;
		private String urlPath;
		private boolean hasContent; // 是否为广告
		private String date;
		private String id;

		public TextData(String text, String urlPath, boolean hasContent,
				String date, String id) {
			super();
			this.text = text;
			this.urlPath = urlPath;
			this.hasContent = hasContent;
			this.date = date;
			this.id = id;
		}

		public TextData() {
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getUrlPath() {
			return urlPath;
		}

		public void setUrlPath(String urlPath) {
			this.urlPath = urlPath;
		}

		public boolean isHasContent() {
			return hasContent;
		}

		public void setHasContent(boolean hasContent) {
			this.hasContent = hasContent;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

	}

	/**
	 * Groups TextData rows under one index type; node01 and node03 hold this type.
	 */
	public class TextDataList implements Serializable {

		private static final long serialVersionUID = -5084469452001956734L;

		private String indexType;

		private List<TextData> textDataList;

		public TextDataList(String indexType, List<TextData> textDataList) {
			super();
			this.indexType = indexType;
			this.textDataList = textDataList;
		}

		public TextDataList() {
		}

		public String getIndexType() {
			return indexType;
		}

		public void setIndexType(String indexType) {
			this.indexType = indexType;
		}

		public List<TextData> getTextDataList() {
			return textDataList;
		}

		public void setTextDataList(List<TextData> textDataList) {
			this.textDataList = textDataList;
		}
	}
	
	/**
	 * Wraps a LabelData list; the field is named textDataList but its getter is getLabelDataList.
	 */
	public class LabelDataList implements Serializable {

		private static final long serialVersionUID = 3295203240332174580L;

		private ArrayList<LabelData> textDataList;

		public LabelDataList(ArrayList<LabelData> textDataList) {
			super();
			this.textDataList = textDataList;
		}

		public LabelDataList() {
		}

		public ArrayList<LabelData> getLabelDataList() {
			return textDataList;
		}

	}

	/**
	 * Location number plus a ComponentBook list named topicList, both replaceable through setters.
	 */
	public class TopicList implements Serializable {

		private static final long serialVersionUID = -7602844839699604915L;

		private String locationNo;

		private ArrayList<ComponentBook> topicList;

		public TopicList(String locationNo,
				ArrayList<ComponentBook> topicList) {
			super();
			this.locationNo = locationNo;
			this.topicList = topicList;
		}

		public TopicList() {
		}

		public String getLocationNo() {
			return locationNo;
		}

		public void setLocationNo(String locationNo) {
			this.locationNo = locationNo;
		}

		public ArrayList<ComponentBook> getTopicList() {
			return topicList;
		}

		public void setTopicList(ArrayList<ComponentBook> topicList) {
			this.topicList = topicList;
		}
	}

	/**
	 * Section type for the seven BookList nodes (node04, node05, node08, node10, node12, node14,
	 * node16): an index type, a location number and the books, each replaceable through a setter.
	 */
	public class BookList implements Serializable {

		private static final long serialVersionUID = 4283524399650625561L;

		private String indexType;

		private String locationNo;

		private ArrayList<ComponentBook> bookList;

		public BookList(String indexType, String locationNo,
				ArrayList<ComponentBook> bookList) {
			super();
			this.indexType = indexType;
			this.locationNo = locationNo;
			this.bookList = bookList;
		}

		public BookList() {
		}

		public String getLocationNo() {
			return locationNo;
		}

		public void setLocationNo(String locationNo) {
			this.locationNo = locationNo;
		}

		public String getIndexType() {
			return indexType;
		}

		public void setIndexType(String indexType) {
			this.indexType = indexType;
		}

		public ArrayList<ComponentBook> getBookList() {
			return bookList;
		}

		public void setBookList(ArrayList<ComponentBook> bookList) {
			this.bookList = bookList;
		}
	}
}
