/*
 * Plain holder for a trading company's short and full names, its account rule text and a hidden
 * flag stored as an int, with no logic.
 */
package com.taldevan.cddz.business.data.gson;

public class TraderJson {
	/**
	 * Defaults to 0 until set; this class does not interpret its values.
	 */
	private int hidden;
	private String company;
	private String companyfullname;
	private String accountrule;

	public int getHidden() {
		return hidden;
	}

	public String getCompany() {
		return company;
	}

	public String getCompanyfullname() {
		return companyfullname;
	}

	public String getAccountrule() {
		return accountrule;
	}

	public void setHidden(int aHidden) {
		hidden = aHidden;
	}

	public void setCompany(String aCompany) {
		company = aCompany;
	}

	public void setCompanyfullname(String aCompanyfullname) {
		companyfullname = aCompanyfullname;
	}

	public void setAccountrule(String aAccountrule) {
		accountrule = aAccountrule;
	}

}
