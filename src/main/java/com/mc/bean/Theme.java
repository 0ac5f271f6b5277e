package com.mc.bean;

import java.util.Date;

/**
 * An article of a section, as the server sends it in "themes".
 */
public class Theme {
    private String id;
    private String title;
    private String content;
    /**
     * ThemeAdapter shows only the day of this, through Utils.dateFormat. A null leaves the date
     * blank.
     */
    private Date publishDate;
    private String icon;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public String getIcon() {
        return icon;
    }
}
