/*
 * Holds one account summary as private String fields: balances, margins, fees, trade limits,
 * broker and customer details, and summary values for closed trades, pending orders, open
 * positions and cash movements.
 */
package com.taldevan.cddz.newfuncation.data;

public class ListURsData {
    private String LoginId;					// 客户帐号
    private String AdjCredit;
    private String AreaTId;
    private String BrokerId;
    private String BrokerName;
    private String DeliveryRS;
    private String CTs;					    // 已平仓汇总
    private String LTs;					    // 挂单汇总
    private String OTs;					    // 当前持仓汇总
    private String PreBalance;				// 前期结算权益
    private String MFRs;					// 当天出入金汇总
    private String FloatP;					// 浮动盈亏
    private String Commision;				// 佣金
    private String Interest;				// 当日利息
    private String MarketValve;				// 当前市值
    private String ReckonValve;				// 结算权益
    private String RemainMargin;		    // 当前风险率
    private String EngrossMargin;			// 已用保证金
    private String FreezeMargin;			// 冻结保证金
    private String LockMargin;				// 锁定保证金
    private String CreditMargin;			// 可用保证金【增加】
    /**
     * These limit values, like every field here, are text, so any numeric or flag meaning must be
     * parsed by whoever reads them.
     */
    private String AmountIn;				// 前端入金限制
    private String AmountOut;				// 前端出金限制
    private String AdjTrade;				// 前端增加调整限制
    private String AdjInOut;				// 前端出入金调整限制
    private String AmountRoolBack;			// 入金限制

    private String CustomerName;
    private String EngName;
    private String PL;
    private String cmonitor;
    private String MaID;
    private String UID;
    private String Mid;

}
