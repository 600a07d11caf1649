/*
 * Loads images from the app's drawable resources, by entry name or by id, or by fetching and
 * decoding a network stream. The methods keep no state and do not depend on each other.
 */
package com.fenvevia.aeri.caranywhere.energy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;
import java.net.URL;

/**
 * 读取图片：本地 drawable 资源，或网络地址
 */
public class ImageLoader {

	// 资源 id 对应的名称
	public String resolveName(Context context, int id) {
		return context.getResources().getResourceEntryName(id);
	}

	// 按名称解码 drawable 资源
	public Bitmap loadBitmap(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	// 从网络地址读取图片，失败时返回 null
	public Bitmap loadBitmap(String url) {
		try {
			// The download runs on the calling thread and blocks until the stream is read. A
			// malformed url or any I/O or decode exception gives null.
			InputStream is = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	public BitmapDrawable loadDrawable(Context context, int id) {
		return new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), id));
	}
}
