package com.mc.bean;

import java.util.Date;

/**
 * A question asked at the consult desk and its reply (reply fields null until answered).
 */
public class Consult {
    private String title;
    private String content;
    /**
     * ConsultAdapter shows only the day of this time, through Utils.dateFormat.
     */
    private Date createTime;
    private String replyContent;
    private Date replyTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public Date getReplyTime() {
        return replyTime;
    }
}
