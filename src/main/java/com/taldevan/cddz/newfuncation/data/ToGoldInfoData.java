/*
 * Holds one record with amount, bank, customer and audit fields as twenty-three strings, each with
 * a getter and setter that store and return the value unchanged and null until set. formatType
 * turns a one-character type code into a Chinese display label. It reads no field of this object,
 * so callers must pass the code in, and the result does not depend on which instance is used.
 */
package com.taldevan.cddz.newfuncation.data;

/**
 *   转金待审核数据
 */
public class ToGoldInfoData {
	private String AgentRequestName;
	/**
	 * Amount and Charge are text; no arithmetic or numeric checks happen in this class.
	 */
	private String Amount;
	private String ApplicationDate;
	private String AuditReason;
	private String AuditRemark;
	private String BankAccount;
	private String BankAccountName;
	private String BankName;
	private String Charge;
	private String ConfirmDate;
	private String CustomerName;
	private String CustomerTel;
	private String ExchTicket;
	private String Id;
	private String LoginId;
	private String Mid;
	private String OperatorName;
	/**
	 * formatType does not read this field; to get its label, a caller must pass the value in.
	 */
	private String OutInType;
	private String Remark;
	private String SignStatus;
	private String Status;
	private String TradeOperator;
	private String Uid;

	public String getAgentRequestName() {
		return AgentRequestName;
	}

	public String getAmount() {
		return Amount;
	}

	public String getApplicationDate() {
		return ApplicationDate;
	}

	public String getAuditReason() {
		return AuditReason;
	}

	public String getAuditRemark() {
		return AuditRemark;
	}

	public String getBankAccount() {
		return BankAccount;
	}

	public String getBankAccountName() {
		return BankAccountName;
	}

	public String getBankName() {
		return BankName;
	}

	public String getCharge() {
		return Charge;
	}

	public String getConfirmDate() {
		return ConfirmDate;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public String getCustomerTel() {
		return CustomerTel;
	}

	public String getExchTicket() {
		return ExchTicket;
	}

	public String getId() {
		return Id;
	}

	public String getLoginId() {
		return LoginId;
	}

	public String getMid() {
		return Mid;
	}

	public String getOperatorName() {
		return OperatorName;
	}

	public String getOutInType() {
		return OutInType;
	}

	public String getRemark() {
		return Remark;
	}

	public String getSignStatus() {
		return SignStatus;
	}

	public String getStatus() {
		return Status;
	}

	public String getTradeOperator() {
		return TradeOperator;
	}

	public String getUid() {
		return Uid;
	}

	public void setAgentRequestName(String agentRequestName) {
		AgentRequestName = agentRequestName;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public void setApplicationDate(String applicationDate) {
		ApplicationDate = applicationDate;
	}

	public void setAuditReason(String auditReason) {
		AuditReason = auditReason;
	}

	public void setAuditRemark(String auditRemark) {
		AuditRemark = auditRemark;
	}

	public void setBankAccount(String bankAccount) {
		BankAccount = bankAccount;
	}

	public void setBankAccountName(String bankAccountName) {
		BankAccountName = bankAccountName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public void setCharge(String charge) {
		Charge = charge;
	}

	public void setConfirmDate(String confirmDate) {
		ConfirmDate = confirmDate;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public void setCustomerTel(String customerTel) {
		CustomerTel = customerTel;
	}

	public void setExchTicket(String exchTicket) {
		ExchTicket = exchTicket;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setLoginId(String loginId) {
		LoginId = loginId;
	}

	public void setMid(String mid) {
		Mid = mid;
	}

	public void setOperatorName(String operatorName) {
		OperatorName = operatorName;
	}

	public void setOutInType(String outInType) {
		OutInType = outInType;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public void setSignStatus(String signStatus) {
		SignStatus = signStatus;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public void setTradeOperator(String tradeOperator) {
		TradeOperator = tradeOperator;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	/**
	 * Compares the argument against fixed codes with case-sensitive equals and returns the label
	 * of the first match; for example, "2" returns 资金入金 and "6" returns 资金出金. Any other string,
	 * such as "J", "a" or "", comes back unchanged, so an unknown code shows as raw text. A null
	 * argument throws NullPointerException at the first comparison, because equals is called on
	 * it.
	 */
	public String formatType(String type) {
		// Each code appears once, so the order of the branches never changes the result; a
		// repeated code placed further down would never be reached.
		if (type.equals("1")) {
			type = "盈亏";
		} else if (type.equals("2")) {
			type = "资金入金";
		} else if (type.equals("3")) {
			type = "出入金调整";
		} else if (type.equals("4")) {
			type = "仓息划拔";
		} else if (type.equals("5")) {
			type = "扣除佣金";
		} else if (type.equals("6")) {
			type = "资金出金";
		} else if (type.equals("7")) {
			type = "调整信用金";
		} else if (type.equals("8")) {
			type = "斩仓回退";
		} else if (type.equals("9")) {
			type = "盈亏调整";
		} else if (type.equals("A")) {
			type = "充值";
		} else if (type.equals("B")) {
			type = "调整受信额度";
		} else if (type.equals("C")) {
			type = "调整最大授信额度";
		} else if (type.equals("D")) {
			type = "收缴默认授信额度";
		} else if (type.equals("E")) {
			type = "收缴剩余额度";
		} else if (type.equals("F")) {
			type = "收缴充值额度";
		} else if (type.equals("G")) {
			type = "调整仓息";
		} else if (type.equals("H")) {
			type = "调整佣金";
		} else if (type.equals("M")) {
			// Past H, the codes run M, N, I, O, Z, U, V, W; J, K, L, P through T, X and Y have no
			// label and fall through unchanged.
			type = "调整会员的风险保证金";
		} else if (type.equals("N")) {
			type = "无负债结算浮动盈亏转实际盈亏";
		} else if (type.equals("I")) {
			type = "客户入金手续费";
		} else if (type.equals("O")) {
			type = "客户出金手续费";
		} else if (type.equals("Z")) {
			type = "客户回退手续费";
		} else if (type.equals("U")) {
			type = "扣除交割货款(买交割)";
		} else if (type.equals("V")) {
			type = "收到交割货款(卖交割)";
		} else if (type.equals("W")) {
			type = "交割手续费";
		}

		// The parameter is reassigned only on a match, so an unmatched code reaches this return as
		// passed in.
		return type;
	}

}
