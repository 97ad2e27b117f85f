/*
 * Gathers small unrelated helpers: lenient text-to-number parsing, network and SD card checks, and
 * a per-install device id kept in shared preferences.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.taldevan.cddz.business.global.GlobalApplication;

import java.util.UUID;

public class NumberParser
{
	/**
	 * 文字转为double，空或非数字时为0
	 */
	public static double parseDouble(String text)
	{
		if (text == null)
			return 0;
		try
		{
			// Surrounding spaces are trimmed first, so " 3.5 " gives 3.5; "NaN" and "Infinity" are
			// accepted by Double.parseDouble and come back as those values.
			return Double.parseDouble(text.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * 文字转为float，空或非数字时为0
	 */
	public static float parseFloat(String text)
	{
		if (text == null)
			return 0;
		try
		{
			// Same rules as parseDouble; "abc" or "" fall into the catch and give 0.
			return Float.parseFloat(text.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, which counts as
		// unavailable.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * SD卡是否已挂载
	 */
	public static boolean isSdCardAvailable()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 设备ID：第一次生成后保存，以后每次相同
	 */
	public static String generateDeviceId()
	{
		SharedPreferences preferences = GlobalApplication.getInstance()
				.getSharedPreferences("com.taldevan.cddz.sp.device", Context.MODE_PRIVATE);
		// A missing key reads as the empty string, which triggers creating a new id.
		String deviceId = preferences.getString("deviceId", "");
		if (deviceId.length() <= 0)
		{
			deviceId = UUID.randomUUID().toString();
			// commit writes synchronously, so the id is stored before it is returned; a later call
			// reads it back unchanged.
			preferences.edit().putString("deviceId", deviceId).commit();
		}
		return deviceId;
	}
}
