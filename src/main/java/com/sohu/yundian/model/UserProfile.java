package com.sohu.yundian.model;

/**
 * 用户的个人相关信息
 */
public final class UserProfile {

    /**
     * Every field starts as an empty string, so getters return non-null unless a setter stores
     * null. birthday is free text with no date format enforced.
     */
    private String nickname = "";

    private String city = "";

    private String birthday = "";

    private String gender = "";

    private String mobile = "";
    
    private String email = "";
    
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

}
