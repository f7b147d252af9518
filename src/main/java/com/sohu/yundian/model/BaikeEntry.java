/*
 * Holds one sh_baike row as BaikeDao reads it: text fields for category, tag, title and content,
 * two 0/1 flags for collected and read, and the id inherited from BaseModel. Only title, content
 * and isCollect can be read back through this class.
 */
package com.sohu.yundian.model;

/**
 * 百科文章 bean
 */
public final class BaikeEntry extends BaseModel{

    /** 文章属于哪个类别 */
    private String mark;

    /** 文章标签 */
    private String sign;

    /** 文章标题 */
    private String title;

    /** 文章内容 */
    private String content;

    /** 是否用户收藏 0:没收藏 1:收藏*/
    private int isCollect;

    /** 是否浏览过 0:没浏览 1:浏览*/
    private int isRead;

    /**
     * Strings start as null and both flags start at 0, meaning not collected and not read.
     */
    public BaikeEntry() {
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getTitle() {
        return title;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
