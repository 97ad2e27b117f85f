/*
 * Downloads images over HTTP GET and saves them to a "news" folder on external storage, then reads
 * them back as drawables or deletes them. saveImage calls download, decodes the bytes into the
 * bitmap field, and writes them out again as PNG or JPEG. Images are found by file name only,
 * under the same folder.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NewsImageDownloader {
	
	private static final String storageRoot 
		= Environment.getExternalStorageDirectory() + "/";
	
	private static final String newsDir 
		= Environment.getExternalStorageDirectory() + "/news/";
	
	/**
	 * Holds the bitmap decoded by the most recent saveImage call.
	 */
	private Bitmap bitmap;
	
	
	public static byte[] readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len = 0;
		// Reads 1024-byte chunks until end of stream. Both streams are closed afterwards, but only
		// if no read fails.
		while ((len = inputStream.read(buf)) != -1) {
			bout.write(buf, 0, len);
		}
		bout.close();
		inputStream.close();
		return bout.toByteArray();
	}
	
	public void saveImage(String imgName,String httpUrl) {
		try {
			// Cleared first so that a failed download can't leave an earlier image here to be
			// saved.
			this.bitmap = null;
			/* 下载图片 */
			byte[] data = download(httpUrl);
			if (data != null) {
				/* 将字节解码成位图 */
				this.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
			/* 保存图片到SD卡 */
			if (bitmap != null) {
				/* 如果文件夹不存在 创建文件夹 */
				File dir = new File(newsDir);
				if (!dir.exists()) {
					// mkdir makes only the last folder level, and its result isn't checked. A
					// failure then appears as an exception when the file is opened below.
					dir.mkdir();
				}
				
				File image = new File(newsDir + imgName);
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(image));
				try {
					// The format depends on "png" appearing anywhere in the name, so "a.png" gives
					// PNG and "a.jpg" gives JPEG. Quality 100 applies to JPEG.
					if (imgName.contains("png")) {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
					} else {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					}
					bos.flush();
				} finally {
					bos.close();
				}
			}
		} catch (Exception e) {
			// Every failure is printed and swallowed, so the caller gets no sign that the image
			// wasn't saved.
			e.printStackTrace();
		}
	}
	/**
	 *  根据路径下载图片
	 */
	public byte[] download(String httpUrl) throws IOException {
		URL url = new URL(httpUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Only the connect timeout is set, at 5000 ms. Reading has no time limit.
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		InputStream inputStream = conn.getInputStream();
		byte[] data = null;
		// Any status other than 200 yields null, and the bytes are not read.
		if (conn.getResponseCode() == 200) {
			data = readStream(inputStream);
		} else {
			inputStream.close();
		}
		conn.disconnect();
		return data;
	}
	
	/**
	 *  从sd卡中读取图片
	 */
	public Drawable loadDrawable(String imgName) {
		String imgURL = storageRoot + "news/" + imgName;
		File imgFile = new File(imgURL);
		// Drawable.createFromPath returns null when the file is missing or can't be decoded.
		return Drawable.createFromPath(imgFile.toString());
	}
	public void deleteImage(String imgName){
		String imgURL = storageRoot + "news/" + imgName;
		File file = new File(imgURL);
	    // Directories are skipped, and whether delete succeeded is not checked.
	    if (file.exists() && file.isFile()){
	    	file.delete();
	    }
	}
}
