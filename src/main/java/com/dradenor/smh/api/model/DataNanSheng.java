/*
 * Holds one book-store channel page as numbered slots, node01 to node16, each typed as a list or
 * group from DataShuCheng, as a ComponentBook list, or as one of this file's ChannelData or
 * AuthorSummary classes. The outer class has a getter for every slot and no setters or constructor
 * code, so it never fills a slot itself, and a slot stays null until something else sets it. The
 * nested ChannelNode classes and NanShengList describe more section shapes, each pairing an
 * indexType or type string with lists of books, image cells or topic cells. Every nested class is
 * a non-static inner class, so each instance is bound to an enclosing DataNanSheng.
 */
package com.dradenor.smh.api.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @类描述：（书城）
 */

public class DataNanSheng extends WodfanResponseData {

    /**
     * Serialization version stamp; if instances are serialized, keep this value so stored copies
     * still read back.
     */
    private static final long serialVersionUID = -654404723248950852L;
    /**
     * 顶部广播Node02
     */
    private ArrayList<DataShuCheng.BigList> node02;

    /**
     * node07 and node09 both use the ChannelData shape: a named category block with its own
     * location number and book list.
     */
    private ChannelData node07;

    private ChannelData node09;

    /**
     * The only slot typed as DataShuCheng.BookList; node13, node03 and node04 instead hold plain
     * ComponentBook lists.
     */
    private DataShuCheng.BookList node11;

    /**
     * Plain book list with the same element type as node03 and node04, so code reading one can
     * read the others.
     */
    private ArrayList<ComponentBook> node13;

    /**
     * node16, node08, node10, node12, node14 and node01 all share the TextDataList shape.
     */
    private DataShuCheng.TextDataList node16;
    /**
     * 名家简介
     */
    private AuthorSummary node15;

    private DataShuCheng.TextDataList node08;
    /**
     * 名家推荐
     */
    private ArrayList<ComponentBook> node04;
    /**
     * 编辑专区--书单
     */
    private ArrayList<DataShuCheng.BigList> node06;

    /**
     * The only slot that uses DataShuCheng.LabelDataList.
     */
    private DataShuCheng.LabelDataList node05;

    private DataShuCheng.TextDataList node10;

    private DataShuCheng.TextDataList node14;

    /**
     * 猜你喜欢
     */
    private ArrayList<ComponentBook> node03;
    private DataShuCheng.TextDataList node12;

    /**
     * Returns the stored reference itself, so changes a caller makes to the returned object show
     * up in this response.
     */
    public DataShuCheng.TextDataList getNode16() {
        return node16;
    }

    /**
     * Author profile block stored in node15: name, summary text, image address and a list of that
     * author's books. As an inner class it must be created on an outer instance, for example
     * outer.new AuthorSummary(...).
     */
    public class AuthorSummary implements Serializable {
        private static final long serialVersionUID = 2384552544219219814L;

        private String author;
        private String summary;
        private String imageUrl;
        /**
         * imageSrc : /bigipk//20151219/1450526973_191.jpg_200_200_100.jpg
         * title : 化架构之道 基础设施即代码示例与最佳实践
         * subTitle :
         * uid : 33089705
         * averageLevel : 10
         * author :
         * commentlevel :
         * paramA : 0
         * paramB : 0
         */
        private ArrayList<ComponentBook> textDataList;

        /**
         * Leaves all four fields null.
         */
        public AuthorSummary() {
        }

        /**
         * Stores each argument as given, with no null checks, so the caller's list reference is
         * shared rather than copied.
         */
        public AuthorSummary(String author, String summary, String imageUrl, ArrayList<ComponentBook> textDataList) {
            this.author = author;
            this.summary = summary;
            this.imageUrl = imageUrl;
            this.textDataList = textDataList;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * The book list has no setter and can only be supplied through the four-argument
         * constructor.
         */
        public ArrayList<ComponentBook>getTextDataList() {
            return textDataList;
        }
    }

    /**
     * The field is declared below this getter; since it has no initializer, where it sits does not
     * change behaviour.
     */
    public DataShuCheng.TextDataList getNode01() {
        return node01;
    }

    /**
     * 顶部轮播
     */
    private DataShuCheng.TextDataList node01;

    /**
     * Splits a section into three typed parts, books, pictures and topics, each with its own type
     * string. The three fields are package-private, so other classes in this package can read them
     * directly. A BookTop can only be created through a ChannelNode01, which in turn needs a
     * DataNanSheng.
     */
    public class ChannelNode01 {
        BookTop book;
        PicTop picture;
        TopTop topic;

        public PicTop getPicture() {
            return picture;
        }

        public BookTop getBook() {
            return book;
        }

        /**
         * Detailed book list tagged with a type string.
         */
        public class BookTop {
            private ArrayList<ComponentXiangQingBook> bookList;
            private String type;

            public String getType() {
                return type;
            }

            /**
             * Reads the field bookList; the getter's casing differs from the field's.
             */
            public ArrayList<ComponentXiangQingBook> getBooklist() {
                return bookList;
            }
        }

        /**
         * Image-text cells from DataShuCheng.AdvTextCellTop, tagged with a type string.
         */
        public class PicTop {
            private ArrayList<DataShuCheng.AdvTextCellTop> imglist;
            private String type;

            public String getType() {
                return type;
            }

            public ArrayList<DataShuCheng.AdvTextCellTop> getImglist() {
                return imglist;
            }
        }

        /**
         * Topic cells from DataCuXiao.ZhuantiCell; getToplist reads the field topicList.
         */
        public class TopTop {
            private ArrayList<DataCuXiao.ZhuantiCell> topicList;
            private String type;

            public String getType() {
                return type;
            }

            public ArrayList<DataCuXiao.ZhuantiCell> getToplist() {
                return topicList;
            }
        }
    }

    /**
     * Pairs an indexType with a list of image cells; getnode02list reads the field textDataList.
     */
    public class ChannelNode02 {

        private String indexType;
        /**
         * imgSrc : /api/xiaoshuo/icon/imgtext/20140812/1407830298-ax-22c5ab08c3b816b8_480_800.jpg
         * urlType : web
         * urlPath : https://www.baidu.com
         */

        private ArrayList<DataShuCheng.AdvTextCellTop> textDataList;

        public String getIndexType() {
            return indexType;
        }

        public ArrayList<DataShuCheng.AdvTextCellTop> getnode02list() {
            return textDataList;
        }
    }

    /**
     * Pairs an indexType with a plain book list, the same shape as ChannelNode07 and
     * ChannelNode09.
     */
    public class ChannelNode03 {
        private ArrayList<ComponentBook> booklist;
        private String indexType;

        public String getIndexType() {
            return indexType;
        }

        public ArrayList<ComponentBook> getBooklist() {
            return booklist;
        }
    }

    /**
     * Has the same members as ChannelNode01, but its nested BookTop, PicTop and TopTop are
     * separate types, so a ChannelNode01.BookTop cannot be used where a ChannelNode04.BookTop is
     * expected.
     */
    public class ChannelNode04 {
        BookTop book;
        PicTop picture;
        TopTop topic;

        public PicTop getPicture() {
            return picture;
        }

        public BookTop getBook() {
            return book;
        }

        public class BookTop {
            private ArrayList<ComponentXiangQingBook> bookList;
            private String type;

            public String getType() {
                return type;
            }

            public ArrayList<ComponentXiangQingBook> getBooklist() {
                return bookList;
            }
        }

        public class PicTop {
            private ArrayList<DataShuCheng.AdvTextCellTop> imglist;
            private String type;

            public String getType() {
                return type;
            }

            public ArrayList<DataShuCheng.AdvTextCellTop> getImglist() {
                return imglist;
            }
        }

        public class TopTop {
            private ArrayList<DataCuXiao.ZhuantiCell> topicList;
            private String type;

            public String getType() {
                return type;
            }

            public ArrayList<DataCuXiao.ZhuantiCell> getToplist() {
                return topicList;
            }
        }
    }

    /**
     * Adds a locationNo string to the indexType-and-books shape of ChannelNode03.
     */
    public class ChannelNode05 {
        private ArrayList<ComponentBook> booklist;
        private String indexType;
        private String locationNo;

        public String getLocationNo() {
            return locationNo;
        }

        public String getIndexType() {
            return indexType;
        }

        public ArrayList<ComponentBook> getBooklist() {
            return booklist;
        }
    }

    /**
     * Has the same members as ChannelNode05, but its field is spelled bookList where ChannelNode05
     * has booklist. Both getters are named getBooklist, so any mapping by field name must match
     * each class's own spelling.
     */
    public class ChannelNode06 {
        /**
         * indexType : textList
         * locationNo : 5
         * bookList : [{"imageSrc":"/bigipk//20140424/20140424165144_905.jpg_200_257_100.jpg","title":"连城","subTitle":"资深军事战略作家","uid":"15921941","digit":"","countType":"0","commentlevel":"0","averageLevel":"8","paramA":"","author":""}]
         */

        private String indexType;
        private String locationNo;
        /**
         * imageSrc : /bigipk//20140424/20140424165144_905.jpg_200_257_100.jpg
         * title : 连城
         * subTitle : 资深军事战略作家
         * uid : 15921941
         * digit :
         * countType : 0
         * commentlevel : 0
         * averageLevel : 8
         * paramA :
         * author :
         */
        private ArrayList<ComponentBook> bookList;

        public String getIndexType() {
            return indexType;
        }

        public String getLocationNo() {
            return locationNo;
        }

        public ArrayList<ComponentBook> getBooklist() {
            return bookList;
        }
    }

    /**
     * Same indexType-and-books shape as ChannelNode03 and ChannelNode09.
     */
    public class ChannelNode07 {
        private ArrayList<ComponentBook> booklist;
        private String indexType;

        public String getIndexType() {
            return indexType;
        }

        public ArrayList<ComponentBook> getBooklist() {
            return booklist;
        }
    }

    /**
     * Same shape again, using the lower-case field name booklist.
     */
    public class ChannelNode08 {
        /**
         * indexType : textList
         * booklist : [{"imageSrc":"/bigipk//20140424/20140424165144_905.jpg_200_257_100.jpg","title":"连城","subTitle":"资深军事战略作家","uid":"15921941","digit":"","countType":"0","commentlevel":"0","averageLevel":"8","paramA":"","author":""}]
         */

        private String indexType;
        /**
         * imageSrc : /bigipk//20140424/20140424165144_905.jpg_200_257_100.jpg
         * title : 连城
         * subTitle : 资深军事战略作家
         * uid : 15921941
         * digit :
         * countType : 0
         * commentlevel : 0
         * averageLevel : 8
         * paramA :
         * author :
         */

        private ArrayList<ComponentBook> booklist;

        public String getIndexType() {
            return indexType;
        }

        public ArrayList<ComponentBook> getBooklist() {
            return booklist;
        }
    }

    public class ChannelNode09 {
        private ArrayList<ComponentBook> booklist;
        private String indexType;

        public String getIndexType() {
            return indexType;
        }

        public ArrayList<ComponentBook> getBooklist() {
            return booklist;
        }
    }

    /**
     * Keeps books, images and topics side by side under one type string, whereas ChannelNode01
     * splits them into separate typed sub-objects. getPictureList reads the field imgList.
     */
    public class NanShengList {
        private ArrayList<ComponentXiangQingBook> bookList;
        private ArrayList<DataShuCheng.AdvTextCellTop> imgList;
        private ArrayList<DataCuXiao.ZhuantiCell> topicList;
        private String type;

        public ArrayList<DataShuCheng.AdvTextCellTop> getPictureList() {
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
     * Category block used by node07 and node09. firstCategoryId, channel, name and locationNo are
     * public fields, so callers can change them directly as well as through the setters; only
     * bookList is private.
     */
    public class ChannelData implements Serializable {
        /**
         * Serialization version stamp for this nested class; keep it fixed for stored copies to
         * read back.
         */
        private static final long serialVersionUID = -6002411772526197831L;
        /**
         * type : bookList
         * firstCategoryId : 76
         * channel : 男生
         * name : 魔幻情缘
         * locationNo : 05
         * booklist : [{"imageSrc":"/bigipk//20140424/20140424165144_905.jpg_200_257_100.jpg","title":"连城","subTitle":"资深军事战略作家","uid":"15921941","digit":"","countType":"0","commentlevel":"0","averageLevel":"8","paramA":"","author":""}]
         */

        public String firstCategoryId;
        public String channel;
        public String name;
        public String locationNo;
        private ArrayList<ComponentBook> bookList;

        /**
         * Stores all five arguments as given; the book list is shared with the caller, not copied.
         */
        public ChannelData(String firstCategoryId, String channel, String name, String locationNo, ArrayList<ComponentBook> bookList) {
            this.firstCategoryId = firstCategoryId;
            this.channel = channel;
            this.name = name;
            this.locationNo = locationNo;
            this.bookList = bookList;
        }

        /**
         * Leaves every field null.
         */
        public ChannelData() {
        }

        public String getFirstCategoryId() {
            return firstCategoryId;
        }

        public void setFirstCategoryId(String firstCategoryId) {
            this.firstCategoryId = firstCategoryId;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLocationNo() {
            return locationNo;
        }

        public void setLocationNo(String locationNo) {
            this.locationNo = locationNo;
        }

        /**
         * Returns the live list, so changes the caller makes to it change this block.
         */
        public ArrayList<ComponentBook> getBookList() {
            return bookList;
        }

        public void setBookList(ArrayList<ComponentBook> bookList) {
            this.bookList = bookList;
        }
    }

    /**
     * Each getter below returns its slot as stored, or null if nothing filled it, since the outer
     * class assigns none of its fields.
     */
    public DataShuCheng.TextDataList getNode14() {
        return node14;
    }

    public DataShuCheng.LabelDataList getNode05() {
        return node05;
    }

    /**
     * node02 and node06 share the DataShuCheng.BigList element type.
     */
    public ArrayList<DataShuCheng.BigList> getNode02() {
        return node02;
    }

    public ChannelData getNode09() {
        return node09;
    }

    public ArrayList<ComponentBook> getNode03() {
        return node03;
    }

    public DataShuCheng.BookList getNode11() {
        return node11;
    }

    public ArrayList<ComponentBook> getNode13() {
        return node13;
    }

    public ArrayList<DataShuCheng.BigList> getNode06() {
        return node06;
    }

    public ArrayList<ComponentBook> getNode04() {
        return node04;
    }

    /**
     * The only slot holding an AuthorSummary.
     */
    public AuthorSummary getNode15() {
        return node15;
    }

    public ChannelData getNode07() {
        return node07;
    }

    public DataShuCheng.TextDataList getNode10() {
        return node10;
    }

    public DataShuCheng.TextDataList getNode08() {
        return node08;
    }

    public DataShuCheng.TextDataList getNode12() {
        return node12;
    }
}
