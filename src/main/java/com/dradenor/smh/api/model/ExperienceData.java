/*
 * Response body of reading statistics kept as strings, plus a list of name/like pairs. There are
 * no setters, so the fields can only be filled by reflection, for example by a JSON library.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class ExperienceData extends WodfanResponseData {
    private static final long serialVersionUID = 2241676384547911564L;
    /**
     * The numeric-looking values such as avg, max and min arrive as strings, so numeric use needs
     * parsing and a format check.
     */
    private String avg;
    private ArrayList<LikeData> bookList;
    private String finishBook;
    private String max;
    private String min;
    private String money;
    private String readBook;
    private String softwareTime;
    private String userBeat;
    private String userTime;

    public String getUserBeat() {
        return userBeat;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getAvg() {
        return avg;
    }

    public String getUserTime() {
        return userTime;
    }

    public String getMoney() {
        return money;
    }

    public String getSoftwareTime() {
        return softwareTime;
    }

    public String getReadBook() {
        return readBook;
    }

    public String getFinishBook() {
        return finishBook;
    }

    public ArrayList<LikeData> getBookList() {
        return bookList;
    }

    /**
     * Inner class, not static: every LikeData holds a hidden reference to an enclosing
     * ExperienceData, so creating one needs an outer instance.
     */
    public class LikeData {
        public String name;
        public String like;

        public String getName() {
            return name;
        }

        public String getLike() {
            return like;
        }
    }
}
