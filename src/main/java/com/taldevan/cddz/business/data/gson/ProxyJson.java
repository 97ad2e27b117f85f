/*
 * Plain holder describing one endpoint: a series number, the trading party's name, the endpoint
 * address, service type, concurrent transaction and online user counts, network operator and
 * exchange ID. There is no constructor or validation, so the Strings start as null and the ints as
 * 0 until their setters are called.
 */
package com.taldevan.cddz.business.data.gson;

public class ProxyJson {
	private int SeriesNumber;
	private String TradeBusinessman;
	private String EndpointAddress;
	/**
	 * ServiceType and NetworkOperator are plain int codes; nothing here maps them to meanings or
	 * checks their range.
	 */
	private int ServiceType;
	private int ConcurrentTransactions;
	private int OnlineUsers;
	private int NetworkOperator;
	private String ExchangeID;

	public int getSeriesNumber() {
		return SeriesNumber;
	}

	public void setSeriesNumber(int aSeriesNumber) {
		SeriesNumber = aSeriesNumber;
	}

	public String getTradeBusinessman() {
		return TradeBusinessman;
	}

	public void setTradeBusinessman(String aTradeBusinessman) {
		TradeBusinessman = aTradeBusinessman;
	}

	public String getEndpointAddress() {
		return EndpointAddress;
	}

	public void setEndpointAddress(String aEndpointAddress) {
		EndpointAddress = aEndpointAddress;
	}

	public int getServiceType() {
		return ServiceType;
	}

	public void setServiceType(int aServiceType) {
		ServiceType = aServiceType;
	}

	public int getConcurrentTransactions() {
		return ConcurrentTransactions;
	}

	public void setConcurrentTransactions(int aConcurrentTransactions) {
		ConcurrentTransactions = aConcurrentTransactions;
	}

	public int getOnlineUsers() {
		return OnlineUsers;
	}

	public void setOnlineUsers(int aOnlineUsers) {
		OnlineUsers = aOnlineUsers;
	}

	public int getNetworkOperator() {
		return NetworkOperator;
	}

	public void setNetworkOperator(int aNetworkOperator) {
		NetworkOperator = aNetworkOperator;
	}

	public String getExchangeID() {
		return ExchangeID;
	}

	public void setExchangeID(String aExchangeID) {
		ExchangeID = aExchangeID;
	}

}
