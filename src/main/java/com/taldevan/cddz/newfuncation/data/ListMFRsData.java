/*
 * Holds one cash movement record (date, amounts, operator, linked ids and a type code) as String
 * fields, and turns the type code into a Chinese label when it is read. setType stores the raw
 * code and getType passes it through formatType, so for any known code the raw value cannot be
 * read back through a getter.
 */
package com.taldevan.cddz.newfuncation.data;

public class ListMFRsData {
    private String ExecuteDate;

    private String MId;

    private String Balance;                // 余额

    private String Amount;                  // 金额

    private String OperatorName;            // 操作员

    private String RelationMID;             // 关联编号

    private String Type;                    // 出入金类型代码

    private String RelationTicket;

    private String Remark;

    public String getAmount() {
        return Amount;
    }

    public String getBalance() {
        return Balance;
    }

    public String getExecuteDate() {
        return ExecuteDate;
    }

    public String getMId() {
        return MId;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public String getRelationMID() {
        return RelationMID;
    }

    public String getRelationTicket() {
        return RelationTicket;
    }

    public String getRemark() {
        return Remark;
    }

    /**
     * Because the label replaces the code, copying a record with setType(getType()) stores the
     * label; a later getType then returns it unchanged, since no label equals a code. A null Type
     * makes this throw NullPointerException inside formatType.
     */
    public String getType() {
        return formatType(Type);
    }

    /**
     * Tests the argument against each code in turn with case-sensitive equals and returns the
     * first matching label, or the argument itself when none matches; for example "A" gives 充值,
     * while "a" or "X" come back as given. The argument must not be null, since equals is called
     * on it. It reads no field, so it can translate any code, not only this record's.
     */
    public String formatType(String type) {
        String back = type;
        if (type.equals("1")) {
            back = "盈亏";
        } else if (type.equals("2")) {
            back = "资金入金";
        } else if (type.equals("3")) {
            back = "出入金调整";
        } else if (type.equals("4")) {
            back = "仓息划拔";
        } else if (type.equals("5")) {
            back = "扣除佣金";
        } else if (type.equals("6")) {
            back = "资金出金";
        } else if (type.equals("7")) {
            back = "调整信用金";
        } else if (type.equals("8")) {
            back = "斩仓回退";
        } else if (type.equals("9")) {
            back = "盈亏调整";
        } else if (type.equals("A")) {
            back = "充值";
        } else if (type.equals("B")) {
            back = "调整受信额度";
        } else if (type.equals("C")) {
            back = "调整最大授信额度";
        } else if (type.equals("D")) {
            back = "收缴默认授信额度";
        } else if (type.equals("E")) {
            back = "收缴剩余额度";
        } else if (type.equals("F")) {
            back = "收缴充值额度";
        } else if (type.equals("G")) {
            back = "调整仓息";
        } else if (type.equals("H")) {
            back = "调整佣金";
        } else if (type.equals("M")) {
            back = "调整会员的风险保证金";
        } else if (type.equals("N")) {
            back = "无负债结算浮动盈亏转实际盈亏";
        } else if (type.equals("I")) {
            back = "客户入金手续费";
        } else if (type.equals("O")) {
            back = "客户出金手续费";
        } else if (type.equals("Z")) {
            back = "客户回退手续费";
        } else if (type.equals("U")) {
            back = "扣除交割货款(买交割)";
        } else if (type.equals("V")) {
            back = "收到交割货款(卖交割)";
        } else if (type.equals("W")) {
            back = "交割手续费";
        }
        return back;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public void setExecuteDate(String executeDate) {
        ExecuteDate = executeDate;
    }

    public void setMId(String mId) {
        MId = mId;
    }

    public void setOperatorName(String operatorName) {
        OperatorName = operatorName;
    }

    public void setRelationMID(String relationMID) {
        RelationMID = relationMID;
    }

    public void setRelationTicket(String relationTicket) {
        RelationTicket = relationTicket;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public void setType(String type) {
        Type = type;
    }
}
