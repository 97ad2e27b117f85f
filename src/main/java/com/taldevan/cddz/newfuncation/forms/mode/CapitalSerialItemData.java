/*
 * Holds one capital flow row as text. Every field starts as "", so getters return null only if a
 * setter stored null.
 */
package com.taldevan.cddz.newfuncation.forms.mode;

/**
 * @describe 资金流水报表行
 */
public class CapitalSerialItemData {

	private String amount = "";	// 发生金额
	private String balance = "";	// 发生后余额
	private String relationTicket = "";	// 关联单号
	private String type = "";	// 类型
	private String executeDate = "";	// 发生时间

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * Returns the amount set by setAmount.
	 */
	public String getChange() {
		return amount;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	/**
	 * Returns the balance set by setBalance.
	 */
	public String getChanged() {
		return balance;
	}

	public void setRelationTicket(String relationTicket) {
		this.relationTicket = relationTicket;
	}

	/**
	 * Returns the related ticket number.
	 */
	public String getSerial() {
		return relationTicket;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the value set by setType.
	 */
	public String getExchangeId() {
		return type;
	}

	public void setExecuteDate(String executeDate) {
		this.executeDate = executeDate;
	}

	public String getTime() {
		return executeDate;
	}
}
