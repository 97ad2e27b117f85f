/*
 * Holds one dealer's company, logo and server address details, and builds it from a server JSON
 * reply. parseDealers reads the first entry of the "dealerInfo" array and fills any optional field
 * that is absent with an empty string. It then passes everything to the full constructor, while
 * the default constructor fills in placeholder values instead. Only the contact, logo, type,
 * state, address and homepage fields have setters, so id, company, icon and level are fixed once
 * the object is constructed.
 */
package com.taldevan.cddz.business.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：交易商信息
 */
public class DealerInfo {

	/**
	 * Set only by the full constructor, which parseDealers always calls with 1; the default
	 * constructor leaves it at 0.
	 */
	private int id;
	private String company;
	private String icon;
	private String companyFullName;
	private String email;
	private String logoUrl;
	private String logo;
	private int type;
	private int level;
	private int state;
	private String hostIp;
	private int port;
	private String homepage;
	/**
	 * The backup addresses keep their ports as strings, while the primary port is an int parsed in
	 * parseDealers.
	 */
	private String ipBak1;
	private String portBak1;
	private String ipBak2;
	private String portBak2;

	/**默认构造方法*/
	public DealerInfo() {
		this.company = "0";
		this.icon = "0";
		this.companyFullName = "";
		this.email = "";
		this.logoUrl = "0";
		this.logo = "0";
		this.type = 0;
		this.level = 2;
		this.state = 0;
		// Placeholder loopback address with port 0; homepage and the backup address fields are not
		// set here and stay null.
		this.hostIp = "127.0.0.1";//服务商IP
		this.port = 0;//服务商端口
	}

	/**带参构造方法，为null的参数保留原值*/
	public DealerInfo(int id, String company, String icon, String companyFullName, String email,
		String logoUrl, String logo, int type, int level, int state, String hostIp, int port, String homepage, 
		String ipBak1, String portBak1, String ipBak2, String portBak2) {
		// This constructor does not run the default one, so a null String argument leaves its
		// field null rather than at the placeholder values set there.
		this.id = id;
		if(company != null){
			this.company = company;			
		}
		if(icon != null){
			this.icon = icon;			
		}
		if(companyFullName != null){
			this.companyFullName = companyFullName;			
		}
		if(email != null){
			this.email = email;			
		}
		if(logoUrl != null){
			this.logoUrl = logoUrl;			
		}
		if(logo != null){
			this.logo = logo;			
		}
		if(homepage != null){
			this.homepage = homepage;			
		}
		if(ipBak1 != null){
			this.ipBak1 = ipBak1;			
		}
		if(ipBak2 != null){
			this.ipBak2 = ipBak2;			
		}
		if(portBak1 != null){
			this.portBak1 = portBak1;			
		}
		if(portBak2 != null){
			this.portBak2 = portBak2;			
		}
		this.type = type;
		this.level = level;
		this.state = state;
		if(hostIp != null){
			this.hostIp = hostIp;			
		}
		this.port = port;
	}

	/**
	 * 接收服务器数据，解析交易商信息
	 */
	public static List<DealerInfo> parseDealers(JSONObject obj) {
		List<DealerInfo> dealers = new ArrayList<DealerInfo>();
		if (null != obj) {
			try {
				// Only element 0 is read, so the result holds at most one dealer; an empty array
				// or a missing key throws JSONException, which is caught below.
				JSONObject json = obj.getJSONArray("dealerInfo").getJSONObject(0);
				String portStr = json.getString("host_port");
				
				String homepage = "";
				String ipBak1 = "";
				String portBak1 = "";
				String ipBak2 = "";
				String portBak2 = "";
				// isNull is true both for an absent key and for an explicit JSON null, so either
				// case leaves the field as an empty string.
				if(!json.isNull("homepage")){
					homepage = json.getString("homepage");
				}
				if(!json.isNull("host_ip_bak1")){
					ipBak1 = json.getString("host_ip_bak1");
				}
				if(!json.isNull("host_port_bak1")){
					portBak1 = json.getString("host_port_bak1");
				}
				if(!json.isNull("host_ip_bak2")){
					ipBak2 = json.getString("host_ip_bak2");
				}
				if(!json.isNull("host_port_bak2")){
					portBak2 = json.getString("host_port_bak2");
				}
				
				// An empty port string skips the dealer and the list comes back empty; a
				// non-numeric one makes parseInt throw NumberFormatException, which is not caught
				// here and reaches the caller.
				if(portStr != null && portStr.length() > 0){
					int port = Integer.parseInt(portStr);
					// logoUrl is a fixed base path followed by company, "/" and logo, so company
					// "abc" and logo "a.png" give a URL ending in "abc/a.png"; id 1, type 0, level
					// 2 and state 0 are fixed values.
					dealers.add(new DealerInfo(1, json.getString("company"), 
						json.getString("icon"), json.getString("companyfullname"), json.getString("email"), 
						"http://dealers.example:8000/sma/dealers/" + json.getString("company") + "/" + 
						json.getString("logo"), json.getString("logo"), 0, 2, 0, 
						json.getString("host_ip"), port, homepage, ipBak1, portBak1, ipBak2, portBak2));
				}
				
			} catch (JSONException e) {
				// A JSON failure is only logged, so callers get an empty list rather than an
				// exception.
				e.printStackTrace();
			}
		}
		return dealers;
	}

	public String getCompany() {
		return company;
	}

	public int getId() {
		return id;
	}

	public String getIcon() {
		return icon;
	}

	public String getCompanyFullName() {
		return companyFullName;
	}

	public void setCompanyFullName(String companyFullName) {
		this.companyFullName = companyFullName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getLevel() {
		return level;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getHostIp() {
		return hostIp;
	}

	public void setHostIp(String hostIp) {
		this.hostIp = hostIp;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getHomepage() {
		return homepage;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	public String getIpBak1() {
		return ipBak1;
	}

	public void setIpBak1(String ipBak1) {
		this.ipBak1 = ipBak1;
	}

	public String getPortBak1() {
		return portBak1;
	}

	public void setPortBak1(String portBak1) {
		this.portBak1 = portBak1;
	}

	public String getIpBak2() {
		return ipBak2;
	}

	public void setIpBak2(String ipBak2) {
		this.ipBak2 = ipBak2;
	}

	public String getPortBak2() {
		return portBak2;
	}

	public void setPortBak2(String portBak2) {
		this.portBak2 = portBak2;
	}

}
