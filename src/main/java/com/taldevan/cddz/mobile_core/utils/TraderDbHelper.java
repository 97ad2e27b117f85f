/*
 * Creates and upgrades the SQLite database that holds the trader_info table. SQLiteOpenHelper
 * calls onCreate for a new database and onUpgrade when the stored version is lower than 4.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TraderDbHelper extends SQLiteOpenHelper
{

	public TraderDbHelper(Context context, String name) 
	{
		// 4 is the schema version that onUpgrade compares against. No cursor factory is given.
		super(context, name, null, 4);
	}
	
	@Override
	public synchronized void close()
	{
		super.close();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// "if not exists" lets onUpgrade call this method again without failing when the table is
		// already present.
		String CREATE_TABLE2= String.format(
		    "create table if not exists %s(id integer primary key,title varchar(20),iconSrc varchar(100),sysName varchar(60),accRule varchar(60),remoteSrc varchar(100),localSrc varchar(100),localFlg integer,createFlg integer,hiddenFlg integer, ipAddr varchar(20),port integer,homepage text,host_ip_bak1 text,host_port_bak1 text,host_ip_bak2 text,host_port_bak2 text)", "trader_info");
		Logger.debug("DatabaseHelper", "onCreate");
		db.execSQL(CREATE_TABLE2);
	}

	@Override
	public void onOpen(SQLiteDatabase db)
	{
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{		
		
		// Moving from any version below 4 drops the table and all its rows before it is created
		// again.
		if(oldVersion < 4 && newVersion == 4)
		{
			String dropSql = "DROP TABLE IF EXISTS trader_info";
			db.execSQL(dropSql);
		}
		
		// In every other case the existing table and its data stay as they are.
		onCreate(db);
	}
}
