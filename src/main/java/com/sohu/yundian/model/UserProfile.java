package com.sohu.yundian.model;

/**
 * 用户的个人相关信息
 */
public final class UserProfile {

    /**
     * Every field starts as an empty string, so getters return non-null unless a setter stores
     * null. version is free text with no format enforced.
     */
    private String timestamp = "";

    private String errorCode = "";

    private String version = "";

    private String message = "";

    private String mobile = "";
    
    private String updateUrl = "";
    
    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
