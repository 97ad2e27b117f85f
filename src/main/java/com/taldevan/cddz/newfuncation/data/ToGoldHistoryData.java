/*
 * Carries one bank-transfer history record as thirteen string fields with matching getters and
 * setters. Every field starts as null, and nothing here validates or converts values, so amounts,
 * dates and codes reach callers exactly as set.
 */
package com.taldevan.cddz.newfuncation.data;

/**
 * 银证转账记录
 */
public class ToGoldHistoryData {
	/**
	 * There are no defaults and no null checks, unlike ToGoldData, so a getter called before its
	 * setter returns null.
	 */
	private String AreaTID;
	private String CustomerName;
	/**
	 * The amount is kept as text; parsing or formatting it as a number is left to whoever reads
	 * it.
	 */
	private String EAmount;
	private String EBankAcc;
	private String EBankId;
	private String EBankTicket;
	/**
	 * The date is plain text, with no format enforced here.
	 */
	private String EDate;
	private String EExchAcc;
	private String EExchTicket;
	private String EOperatorType;
	private String OperatorId;
	private String Remark ;
	/**
	 * The return code is stored as given; no value is interpreted in this class.
	 */
	private String RetCode;
	public String getAreaTID() {
		return AreaTID;
	}
	public String getCustomerName() {
		return CustomerName;
	}
	public String getEAmount() {
		return EAmount;
	}
	public String getEBankAcc() {
		return EBankAcc;
	}
	public String getEBankId() {
		return EBankId;
	}
	public String getEBankTicket() {
		return EBankTicket;
	}
	public String getEDate() {
		return EDate;
	}
	public String getEExchAcc() {
		return EExchAcc;
	}
	public String getEExchTicket() {
		return EExchTicket;
	}
	public String getEOperatorType() {
		return EOperatorType;
	}
	public String getOperatorId() {
		return OperatorId;
	}
	public String getRemark() {
		return Remark;
	}
	public String getRetCode() {
		return RetCode;
	}
	public void setAreaTID(String areaTID) {
		AreaTID = areaTID;
	}
	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}
	public void setEAmount(String eAmount) {
		EAmount = eAmount;
	}
	public void setEBankAcc(String eBankAcc) {
		EBankAcc = eBankAcc;
	}
	public void setEBankId(String eBankId) {
		EBankId = eBankId;
	}
	public void setEBankTicket(String eBankTicket) {
		EBankTicket = eBankTicket;
	}
	public void setEDate(String eDate) {
		EDate = eDate;
	}
	public void setEExchAcc(String eExchAcc) {
		EExchAcc = eExchAcc;
	}
	public void setEExchTicket(String eExchTicket) {
		EExchTicket = eExchTicket;
	}
	public void setEOperatorType(String eOperatorType) {
		EOperatorType = eOperatorType;
	}
	public void setOperatorId(String operatorId) {
		OperatorId = operatorId;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public void setRetCode(String retCode) {
		RetCode = retCode;
	}
	
}
