/*
 * Checklist row holding an id kept by BaseModel, a fixed title and a check state; the check state
 * is the only field that can change after construction.
 */
package com.sohu.yundian.model;

/**
 * 可勾选的清单项（新生儿用品、待产包）
 */
public class CheckableItem extends BaseModel {

	private String title;

	private int checkState;

	public CheckableItem(int id, String title, int checkState) {
		setId(id);
		this.title = title;
		this.checkState = checkState;
	}

	public String getTitle() {
		return title;
	}

	public int getCheckState() {
		return checkState;
	}

	public void setCheckState(int checkState) {
		this.checkState = checkState;
	}
}
