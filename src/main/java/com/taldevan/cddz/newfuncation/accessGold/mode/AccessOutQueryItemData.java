package com.taldevan.cddz.newfuncation.accessGold.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessOutQueryItemData implements Parcelable {

	private int index;					// 编号
	private String date = "";			// 交易时间
	private String code = "";			// 类型
	private String name = "";       	// 姓名
	private String amount = "";			// 金额
	private String status = "";			// 状态
	private String remark = "";         // 说明

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}


	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return this.amount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return this.status;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return this.date;
	}
}
