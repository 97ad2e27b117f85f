/*
 * Stores and reads dealer records in the SQLite table trader_info, converting between DealerInfo
 * objects and table rows. Every method gets a database from the SQLiteOpenHelper passed to the
 * constructor and closes it before returning, so no connection is held between calls. Several
 * DealerInfo getters feed columns with different names, for example company into title, email into
 * accRule and type into localFlg. The readers rebuild a DealerInfo from the same columns in
 * constructor-argument order. The list methods loop over the single-row insert and update and add
 * up their results.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taldevan.cddz.business.data.DealerInfo;

import java.util.ArrayList;
import java.util.List;

public class TraderInfoDao {
private SQLiteOpenHelper helper;

	public TraderInfoDao(SQLiteOpenHelper helper) {
		this.helper = helper;
	}
// 添加
	public long insert(DealerInfo mTraderInfo) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Stays 0 when the title already exists; otherwise it receives the new row id from
		// db.insert, which is -1 if the insert fails.
		long insert = 0;
		// Duplicate check: any existing row whose title equals the dealer's company name blocks
		// the insert.
		Cursor cursor = db.query("trader_info", null, "title=?" , new String[]{""+mTraderInfo.getCompany()}, null, null, null);
		if (cursor.getCount() == 0) {
			ContentValues values = new ContentValues();
			// The id column is written as NULL instead of being taken from the DealerInfo, so any
			// id set on the argument is ignored.
			values.putNull("id");
			values.put("title", mTraderInfo.getCompany());
			values.put("iconSrc", mTraderInfo.getIcon());
			values.put("sysName", mTraderInfo.getCompanyFullName());
			values.put("accRule", mTraderInfo.getEmail());
			values.put("remoteSrc", mTraderInfo.getLogoUrl());
			values.put("localSrc", mTraderInfo.getLogo());
			values.put("localFlg", mTraderInfo.getType());
			// Level and state go into createFlg and hiddenFlg; createFlg is written only here,
			// because update leaves it out.
			values.put("createFlg", mTraderInfo.getLevel());
			values.put("hiddenFlg", mTraderInfo.getState());
			values.put("ipAddr", mTraderInfo.getHostIp());
			values.put("port", mTraderInfo.getPort());
			values.put("homepage", mTraderInfo.getHomepage());
			
			// 备份的行情地址
			values.put("host_ip_bak1", mTraderInfo.getIpBak1());
			values.put("host_port_bak1",mTraderInfo.getPortBak1());
			values.put("host_ip_bak2", mTraderInfo.getIpBak2());
			values.put("host_port_bak2",mTraderInfo.getPortBak2());
			
			// 插入
			insert =   db.insert("trader_info", null, values);
		}
		// The cursor and the database are closed on both paths, including when the insert was
		// skipped.
		cursor.close();
		db.close();
		return insert;
	}
	
	
	/**
	 * 保存服务商列表
	 * 
	 */
	public long insertAll(List<DealerInfo> list) {
		long num = 0;
		int size = list.size();
		DealerInfo mTraderInfo = null;
		for (int i = 0; i < size; i++) {
			mTraderInfo = list.get(i);
			// Adds up the values insert returns, so the result is a sum of row ids, not a count.
			// For example, new rows 3 and 4 plus one skipped duplicate give 3 + 4 + 0 = 7, and a
			// failed insert adds -1.
			num = num +  insert(mTraderInfo);
		}
		return num;
	}

	// 根据id查询
	public DealerInfo getById(int traderInfoId) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The id is passed as text in the selection argument. Only the first matching row is read,
		// and null is returned when no row matches.
		Cursor cursor = db.query("trader_info", null, "id=?", new String[]{""+traderInfoId}, null, null, null);
		DealerInfo mTraderInfo = null;
		if (cursor.moveToNext()) {
			int idxId = cursor.getColumnIndex("id");
			int idTitle = cursor.getColumnIndex("title");
			int idIconSrc = cursor.getColumnIndex("iconSrc");
			int idSysName = cursor.getColumnIndex("sysName");
			int idAccRule = cursor.getColumnIndex("accRule");
			int idRemoteSrc = cursor.getColumnIndex("remoteSrc");
			int idLocalSrc = cursor.getColumnIndex("localSrc");
			int idLocalFlg = cursor.getColumnIndex("localFlg");
			int idCreateFlg = cursor.getColumnIndex("createFlg");
			int idHiddenFlg = cursor.getColumnIndex("hiddenFlg");
			int idIpAddr = cursor.getColumnIndex("ipAddr");
			int idPort = cursor.getColumnIndex("port");
			int idHomepage = cursor.getColumnIndex("homepage");
			
			// The backup addresses and ports are all read as strings, unlike the main port, which
			// is read as an int.
			int idBak_ip1 = cursor.getColumnIndex("host_ip_bak1");
			int idBak_port1 = cursor.getColumnIndex("host_port_bak1");
			int idBak_ip2 = cursor.getColumnIndex("host_ip_bak2");
			int idBak_port2 = cursor.getColumnIndex("host_port_bak2");
			mTraderInfo = new DealerInfo(cursor.getInt(idxId),   // 0
					cursor.getString(idTitle),   // 1
					cursor.getString(idIconSrc),  // 2
					cursor.getString(idSysName), // 3
					cursor.getString(idAccRule), // 4
					cursor.getString(idRemoteSrc), // 5
					cursor.getString(idLocalSrc), 
					cursor.getInt(idLocalFlg), 
					cursor.getInt(idCreateFlg), // 8
					cursor.getInt(idHiddenFlg), 
					cursor.getString(idIpAddr), // 10
					cursor.getInt(idPort), 
					cursor.getString(idHomepage),
					
					// 添加备份的行情地址数据
					cursor.getString(idBak_ip1),
					cursor.getString(idBak_port1),
					cursor.getString(idBak_ip2),
					cursor.getString(idBak_port2)
					);
		}
		cursor.close();
		db.close();
		return mTraderInfo;
	}

	// 根据title查询
	public DealerInfo getByTitle(String title) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Only the first row the cursor returns for this title is used; null means no row has the
		// title.
		Cursor cursor = db.query("trader_info", null, "title=?", new String[]{""+title}, null, null, null);
		DealerInfo mTraderInfo = null;
		if (cursor.moveToNext()) {
			int idxId = cursor.getColumnIndex("id");
			int idTitle = cursor.getColumnIndex("title");
			int idIconSrc = cursor.getColumnIndex("iconSrc");
			int idSysName = cursor.getColumnIndex("sysName");
			int idAccRule = cursor.getColumnIndex("accRule");
			int idRemoteSrc = cursor.getColumnIndex("remoteSrc");
			int idLocalSrc = cursor.getColumnIndex("localSrc");
			int idLocalFlg = cursor.getColumnIndex("localFlg");
			int idCreateFlg = cursor.getColumnIndex("createFlg");
			int idHiddenFlg = cursor.getColumnIndex("hiddenFlg");
			int idIpAddr = cursor.getColumnIndex("ipAddr");
			int idPort = cursor.getColumnIndex("port");
			int idHomepage = cursor.getColumnIndex("homepage");
			
			int idBak_ip1 = cursor.getColumnIndex("host_ip_bak1");
			int idBak_port1 = cursor.getColumnIndex("host_port_bak1");
			int idBak_ip2 = cursor.getColumnIndex("host_ip_bak2");
			int idBak_port2 = cursor.getColumnIndex("host_port_bak2");
			
			
			mTraderInfo = new DealerInfo(cursor.getInt(idxId),   // 0
					cursor.getString(idTitle),   // 1
					cursor.getString(idIconSrc),  // 2
					cursor.getString(idSysName), // 3
					cursor.getString(idAccRule), // 4
					cursor.getString(idRemoteSrc), // 5
					cursor.getString(idLocalSrc), 
					cursor.getInt(idLocalFlg), 
					cursor.getInt(idCreateFlg), // 8
					cursor.getInt(idHiddenFlg), 
					cursor.getString(idIpAddr), // 10
					cursor.getInt(idPort), 
					cursor.getString(idHomepage),
					
					// 添加备份的行情地址数据
					cursor.getString(idBak_ip1),
					cursor.getString(idBak_port1),
					cursor.getString(idBak_ip2),
					cursor.getString(idBak_port2)
					
					
					);
			
		}
		cursor.close();
		db.close();
		return mTraderInfo;
	}

	/**
	 * 查询所有的服务商
	 */
	public List<DealerInfo> getAll() {
		List<DealerInfo> list = new ArrayList<DealerInfo>();
		DealerInfo mTraderInfo = null;
		SQLiteDatabase db = helper.getWritableDatabase();
		// Reads every row with no ordering clause; an empty table yields an empty list, never
		// null.
		String sql = "select * from trader_info ";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			// Column indexes are looked up again for each row, but the values go into the same
			// constructor positions as in getById.
			mTraderInfo = new DealerInfo(cursor.getInt(cursor.getColumnIndex("id")), // 0
					cursor.getString(cursor.getColumnIndex("title")),   // 1
					cursor.getString(cursor.getColumnIndex("iconSrc")),  // 2
					cursor.getString(cursor.getColumnIndex("sysName")), // 3
					cursor.getString(cursor.getColumnIndex("accRule")), // 4
					cursor.getString(cursor.getColumnIndex("remoteSrc")), // 5
					cursor.getString(cursor.getColumnIndex("localSrc")), 
					cursor.getInt(cursor.getColumnIndex("localFlg")), 
					
					cursor.getInt(cursor.getColumnIndex("createFlg")), // 8
					cursor.getInt(cursor.getColumnIndex("hiddenFlg")), 
					cursor.getString(cursor.getColumnIndex("ipAddr")), // 10
					cursor.getInt(cursor.getColumnIndex("port")), 
					cursor.getString(cursor.getColumnIndex("homepage")),
					
					// 备用行情地址
					
					cursor.getString(cursor.getColumnIndex("host_ip_bak1")), 
					cursor.getString(cursor.getColumnIndex("host_port_bak1")), 
					
					cursor.getString(cursor.getColumnIndex("host_ip_bak2")), 
					cursor.getString(cursor.getColumnIndex("host_port_bak2"))     
					
					);
			list.add(mTraderInfo);
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * 按id更新(不更新remoteSrc和createFlg)
	 */
	public long update(DealerInfo mTraderInfo) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Only the columns listed here are written, so changes to logoUrl or level on the argument
		// are not saved.
		ContentValues values = new ContentValues();
		values.put("title", mTraderInfo.getCompany());
		values.put("iconSrc", mTraderInfo.getIcon());
		values.put("sysName", mTraderInfo.getCompanyFullName());
		values.put("accRule", mTraderInfo.getEmail());
		values.put("localSrc", mTraderInfo.getLogo());
		values.put("localFlg", mTraderInfo.getType());
		values.put("hiddenFlg", mTraderInfo.getState());
		values.put("ipAddr", mTraderInfo.getHostIp());
		values.put("port", mTraderInfo.getPort());
		values.put("homepage", mTraderInfo.getHomepage());
		
		
		
		// 备份的行情地址
		values.put("host_ip_bak1", mTraderInfo.getIpBak1());
		values.put("host_port_bak1",mTraderInfo.getPortBak1());
		values.put("host_ip_bak2", mTraderInfo.getIpBak2());
		values.put("host_port_bak2",mTraderInfo.getPortBak2());
		
		// The row is matched only by id; the result is the number of rows changed, which is 0 when
		// no row has that id.
		long update = db.update("trader_info", values, "id=?", new String[]{mTraderInfo.getId()+""});
		db.close();
		return update;
	}

	/**
	 * 更新数据
	 */
	public long updateAll(List<DealerInfo> list) {
		long num = 0;
		DealerInfo mTraderInfo = null;
		int size = list.size();
		for (int i = 0; i < size; i++) {
			mTraderInfo = list.get(i);
			// Adds up affected-row counts. For example, three DealerInfo objects of which two have
			// existing ids give 1 + 1 + 0 = 2.
			num = num +  update(mTraderInfo);
		}
		return num;
	}

	/**
	 * 根据id删除一条数据
	 * @param id
	 */
	public void deleteById(String id) {
		String sql = "delete from trader_info where id = ?";
		SQLiteDatabase db = helper.getWritableDatabase();
		// Deleting an id that does not exist changes nothing and raises no error.
		db.execSQL(sql, new Object[]{""+id});
		db.close();
	}

	/**
	 * 根据id找到当前的默认配置文件的名称
	 * @param id
	 */
	public String getLocalSrc(String id) {
		// Returned as the empty string when no row has the id; a NULL localSrc column yields null
		// instead.
		String localSrc = "";
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "select localSrc from trader_info where id=?";
		Cursor cursor = db.rawQuery(sql	, new String[]{""+id});
		// Loops over all matches, so the value from the last matching row is the one returned.
		while (cursor.moveToNext()) {
			localSrc = cursor.getString(cursor.getColumnIndex("localSrc"));
		}
		cursor.close();
		db.close();
		return localSrc;
	}

	/**
	 * 重置默认选中
	 * @param id
	 */
	public void setLocalFlag(String id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Clears the flag on every row first, so at most the chosen row ends with localFlg 1.
		// Running the two statements the other way round would clear the chosen row as well. If no
		// row has the id, every row is left at 0.
		String sql1 = "update trader_info set localFlg = '0'";
		db.execSQL(sql1);
		String sql2 = "update trader_info set localFlg = '1' where id =?";
		db.execSQL(sql2, new Object[]{""+id});
		db.close();
	}

}
