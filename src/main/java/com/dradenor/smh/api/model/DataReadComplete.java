/*
 * Carries a percent string and a book list. getBookList and getReadBookList return the same list
 * reference, so a change made through either is seen through both, and setBookList replaces it for
 * both.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

public class DataReadComplete extends WodfanResponseData {

    private static final long serialVersionUID = 4179079965022660472L;
    private String percent;
    private ArrayList<ComponentBook> bookList;

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public ArrayList<ComponentBook> getBookList() {
        return bookList;
    }

    public void setBookList(ArrayList<ComponentBook> bookList) {
        this.bookList = bookList;
    }

    public ArrayList<ComponentBook> getReadBookList() {
        return bookList;
    }
}
