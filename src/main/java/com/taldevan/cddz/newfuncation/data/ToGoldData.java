/*
 * Holds one bank-transfer reply: account and bank fields as strings with fixed defaults, plus a
 * list of ToGoldInfoData rows and a list of ToGoldHistoryData rows. The getters for BankBack and
 * for both lists replace null lazily, so callers reading through them never see null. clear()
 * empties the lists in place so the same object can be refilled.
 */
package com.taldevan.cddz.newfuncation.data;

import java.util.ArrayList;

/**
 * 银证回报
 */
public class ToGoldData {
	/**
	 * Defaults differ by field: empty for the balance, a single space for the bank name, "0" for
	 * the protocol, id, number and state, and "-1" for the sign status and ExchBankTypeB2C;
	 * callers see these until a setter runs.
	 */
	private String AccountBalance = "";
	private String BankName = " ";
	private String BankProtocol = "0";
	private String BankId = "0";
	private String BankNo = "0";
	private String SignStatus = "-1";
	private String State = "0";
	private String ExchBankTypeB2C ="-1";
	private ArrayList<ToGoldInfoData> toGoldList;
	private ArrayList<ToGoldHistoryData> toHistoryData;
	private String BankBack;
	
	
	public String getAccountBalance() {
		return AccountBalance;
	}
	
	public String getBankBack() {
		// BankBack has no initial value, and setBankBack(null) is accepted; either null becomes ""
		// here and is stored, so later calls skip the check.
		if(BankBack==null){
			BankBack = "";
		}
		return BankBack;
	}
	
	public String getBankId() {
		return BankId;
	}
	
	public String getBankName() {
		return BankName;
	}
	
	public String getBankNo() {
		return BankNo;
	}
	
	public String getBankProtocol() {
		return BankProtocol;
	}
	
	public String getExchBankTypeB2C() {
		return ExchBankTypeB2C;
	}
	
	public String getSignStatus() {
		return SignStatus;
	}
	
	public String getState() {
		return State;
	}
	
	public ArrayList<ToGoldInfoData> getToGoldList() {
		// The list is created on first use or after a null was set, and the stored list itself is
		// returned, so adding to it changes this object.
		if(toGoldList ==null){
			toGoldList = new ArrayList<ToGoldInfoData>();
		}
		return toGoldList;
	}
	
	public ArrayList<ToGoldHistoryData> getToHistoryData() {
		if(toHistoryData ==null){
			toHistoryData = new ArrayList<ToGoldHistoryData>();
		}
		return toHistoryData;
	}
	
	public void setAccountBalance(String accountBalance) {
		AccountBalance = accountBalance;
	}
	
	public void setBankBack(String bankBack) {
		BankBack = bankBack;
	}
	
	public void setBankId(String bankId) {
		BankId = bankId;
	}
	
	public void setBankName(String bankName) {
		BankName = bankName;
	}
	
	public void setBankNo(String bankNo) {
		BankNo = bankNo;
	}
	
	public void setBankProtocol(String bankProtocol) {
		BankProtocol = bankProtocol;
	}
	
	public void setExchBankTypeB2C(String exchBankTypeB2C) {
		ExchBankTypeB2C = exchBankTypeB2C;
	}
	
	public void setSignStatus(String signStatus) {
		SignStatus = signStatus;
	}
	
	public void setState(String state) {
		State = state;
	}
	
	/**
	 * Stores the caller's list itself, not a copy, so clear() also empties the list the caller
	 * still holds.
	 */
	public void setToGoldList(ArrayList<ToGoldInfoData> toGoldList) {
		this.toGoldList = toGoldList;
	}
	
	public void setToHistoryData(ArrayList<ToGoldHistoryData> toHistoryData) {
		this.toHistoryData = toHistoryData;
	}
	
	
	public void clear(){
		// Both getters allocate any missing list, so this test always passes and both fields are
		// non-null below.
		if(getToGoldList()!=null&&getToHistoryData()!=null){
			if(toGoldList.size()>0){
				toGoldList.clear();
			}
			
			if(toHistoryData.size()>0){
				toHistoryData.clear();
			}
			
		}
	}
}
