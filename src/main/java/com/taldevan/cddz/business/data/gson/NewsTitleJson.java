/*
 * Plain holder for one news headline entry: its ID, title, abstract, class code and name, source
 * code and name, declare date, two flags, and its view and comment counts. There is no
 * constructor, so every String and the date are null and both counts are 0 until set; the getters
 * and setters pass values through unchanged.
 */
package com.taldevan.cddz.business.data.gson;

import java.util.Date;

public class NewsTitleJson {

	private String NewsID;
	private String Abstract;
	private String ClassCode;
	private String ClassName;
	private Date DeclareDate;
	/**
	 * ImpSign and Isvalid are kept as strings, and this class does not interpret their values.
	 */
	private String ImpSign;
	private String Isvalid;
	/**
	 * PageView and CommentNum are plain ints with no range checks here.
	 */
	private int PageView;
	private String SourceCode;
	private String SourceName;
	private String Title;
	private int CommentNum;

	public String getAbstract() {
		return Abstract;
	}

	public String getClassCode() {
		return ClassCode;
	}

	public String getClassName() {
		return ClassName;
	}

	public Date getDeclareDate() {
		return DeclareDate;
	}

	public String getImpSign() {
		return ImpSign;
	}

	public String getIsvalid() {
		return Isvalid;
	}

	public int getPageView() {
		return PageView;
	}

	public String getSourceCode() {
		return SourceCode;
	}

	public String getSourceName() {
		return SourceName;
	}

	public String getTitle() {
		return Title;
	}

	public int getCommentNum() {
		return CommentNum;
	}

	public void setAbstract(String aAbstract) {
		Abstract = aAbstract;
	}

	public void setClassCode(String aClassCode) {
		ClassCode = aClassCode;
	}

	public void setClassName(String aClassName) {
		ClassName = aClassName;
	}

	public void setDeclareDate(Date aDeclareDate) {
		DeclareDate = aDeclareDate;
	}

	public void setImpSign(String aImpSign) {
		ImpSign = aImpSign;
	}

	public void setIsvalid(String aIsvalid) {
		Isvalid = aIsvalid;
	}

	public void setPageView(int aPageView) {
		PageView = aPageView;
	}

	public void setSourceCode(String aSourceCode) {
		SourceCode = aSourceCode;
	}

	public void setSourceName(String aSourceName) {
		SourceName = aSourceName;
	}

	public void setTitle(String aTitle) {
		Title = aTitle;
	}

	public void setCommentNum(int aCommentNum) {
		CommentNum = aCommentNum;
	}

	public String getNewsID() {
		return NewsID;
	}

	public void setNewsID(String aNewsID) {
		NewsID = aNewsID;
	}

}
