/*
 * Holds one row of a fund in/out query result as getter and setter pairs, and is declared
 * Parcelable for Android's parcel mechanism.
 */
package com.taldevan.cddz.newfuncation.accessGold.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessOutQueryItemData implements Parcelable {

	/**
	 * Defaults to 0 until setOutInType is called; callers decide what each value means.
	 */
	private int outInType;				// 出入金类型
	/**
	 * String fields start as empty strings, so their getters return non-null text unless a setter
	 * is handed null.
	 */
	private String serialNumber = "";	// 流水号
	private String code = "";			// 类型
	private String date = "";			// 交易时间
	private String bankName = "";		// 银行名称
	private String amount = "";			// 金额
	private String status = "";			// 状态

	@Override
	public int describeContents() {
		// Zero tells Android that the parcel contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public int getOutInType() {
		return outInType;
	}

	public void setOutInType(int outInType) {
		this.outInType = outInType;
	}


	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return this.date;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankName() {
		return this.bankName;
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

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getSerialNumber() {
		return this.serialNumber;
	}
}
