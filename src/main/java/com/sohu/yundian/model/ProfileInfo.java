package com.sohu.yundian.model;

/**
 * All fields are null until set; nothing here checks the phone or address format.
 */
public final class ProfileInfo extends BaseModel {

    private String name;

    private String phone;

    private String address;

    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

}
