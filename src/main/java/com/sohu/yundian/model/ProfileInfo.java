/*
 * Holds one dated profile record: text content, a photo string and a remark, plus the BaseModel
 * id. It only stores and returns the strings it is given.
 */
package com.sohu.yundian.model;

/**
 * All fields are null until set; nothing here checks the content or photo format.
 */
public final class ProfileInfo extends BaseModel {

    /**
     * date is plain text, so its format is whatever the caller stores.
     */
    private String date;

    private String content;

    private String photo;

    private String remark;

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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

}
