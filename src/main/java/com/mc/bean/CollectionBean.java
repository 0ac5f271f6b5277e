/*
 * Holds one saved article as four strings: id, title, date and content. CollectFragment reads
 * these back to build its rows, and passes them on unchanged as the extras that start
 * MainDetailActivity.
 */
package com.mc.bean;

/**
 * An article saved in the local collection (DataBaseHelper).
 */
public class CollectionBean {
    private String id;
    private String title;
    /**
     * The date is kept as text, not as a Date, so it is shown exactly as it was stored.
     */
    private String date;
    private String content;

    public CollectionBean() {
    }

    public CollectionBean(String id, String title, String date, String content) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
