/*
 * Holds a store page response: a flag string plus twelve numbered slots. node01, node06, node08
 * and node12 hold AdvCellTop image links, node02 holds AdvTextCellTop text links, node03 holds a
 * DataXianMian block, and node04, node05, node07, node09, node10 and node11 hold ComponentBook
 * lists. Each getter carries a descriptive name for its slot, and flag is the only field with a
 * setter.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * @类描述：（品店）
 */

public class DataPinDao extends WodfanResponseData {

    private static final long serialVersionUID = 2120561040751785542L;
    private String flag;
    private ArrayList<AdvCellTop> node01;
    private ArrayList<AdvTextCellTop> node02;
    private DataXianMian node03;
    private ArrayList<ComponentBook> node04;
    private ArrayList<ComponentBook> node05;

    private ArrayList<AdvCellTop> node06;
    private ArrayList<AdvCellTop> node08;
    private ArrayList<AdvCellTop> node12;

    private ArrayList<ComponentBook> node07;
    private ArrayList<ComponentBook> node09;
    private ArrayList<ComponentBook> node10;
    private ArrayList<ComponentBook> node11;

    public String getFlag() {
        return flag;
    }

    /**
     * Reads node01; the getter name says nothing of the slot number, so keep this mapping when
     * renaming either one.
     */
    public ArrayList<AdvCellTop> getAdvTop() {
        return node01;
    }

    public ArrayList<AdvTextCellTop> getAdvTextTop() {
        return node02;
    }

    /**
     * The only mutator in the class; every other slot can only be read.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public DataXianMian getXianMian() {
        return node03;
    }

    public ArrayList<ComponentBook> getTeHui() {
        return node04;
    }

    public ArrayList<ComponentBook> getBianJiZuiAi() {
        return node05;
    }

    public ArrayList<AdvCellTop> getAdvTop06() {
        return node06;
    }

    public ArrayList<ComponentBook> getZuiXinTuiJian07() {
        return node07;
    }

    public ArrayList<AdvCellTop> getAdvTop08() {
        return node08;
    }

    public ArrayList<ComponentBook> getNvShengZuiAi09() {
        return node09;
    }

    public ArrayList<ComponentBook> getNanShengZuiAi10() {
        return node10;
    }

    public ArrayList<ComponentBook> getChuBanJingDian11() {
        return node11;
    }

    public ArrayList<AdvCellTop> getAdvTop12() {
        return node12;
    }


    /**
     * Image link of three strings: image source, link type and link path. The sample above shows
     * urlPath can be empty.
     */
    public class AdvCellTop {
        /**
         * imgSrc : /hodor/20160108/859d4ca6-4bb6-429f-8e0b-0b2bf016145a.jpg
         * urlType : web
         * urlPath :
         */

        private String imgSrc;
        private String urlType;
        private String urlPath;

        public String getImgSrc() {
            return imgSrc;
        }

        public String getUrlType() {
            return urlType;
        }

        public String getUrlPath() {
            return urlPath;
        }
    }

    /**
     * Carries the same link-type and link-path pair as AdvCellTop, with a text label in place of
     * the image. It is a separate type from DataShuCheng.AdvTextCellTop.
     */
    public class AdvTextCellTop {

        private String text;
        /**
         * text : 年终大回馈
         * urlType : web
         * urlPath :
         */
        private String urlType;
        private String urlPath;

        public String getText() {
            return text;
        }

        public String getUrlType() {
            return urlType;
        }

        public String getUrlPath() {
            return urlPath;
        }
    }

    /**
     * Has the same members as AdvTextCellTop but is a distinct type, so the two cannot be used in
     * place of each other.
     */
    public class XianmianCellTop {

        private String text;
        /**
         * text : 年终大回馈
         * urlType : web
         * urlPath :
         */

        private String urlType;
        private String urlPath;

        public String getText() {
            return text;
        }

        public String getUrlType() {
            return urlType;
        }

        public String getUrlPath() {
            return urlPath;
        }
    }
}
