/*
 * Downloads the file at url with an HTTP GET into AppUpdate/apkFileName on external storage,
 * keeping Bydi_About's totalBytes and downloadedBytes current. It posts to that screen's handler:
 * 5 after each chunk, 6 when the copy ends, and 7 on a non-200 status or any I/O or protocol
 * error. After a 200 response it calls showUpdateDialogOnUi.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadThread extends Thread {
	final Bydi_About bydiAbout;
	private final String url;
	DownloadThread(Bydi_About about, String s) {
		bydiAbout = about;
		url = s;
	}

	public void run() {
	    HttpClient client = new DefaultHttpClient();
	    HttpGet get = new HttpGet(url);
	    try {
			HttpResponse response = client.execute(get);
			StatusLine status = response.getStatusLine();
			int statusCode = status.getStatusCode();
			if (statusCode == 200) {
				// If the download is successful
				HttpEntity entity = response.getEntity();
				// getContentLength is negative when the server sends no length, which the progress
				// handler's positive check skips.
				bydiAbout.totalBytes = entity.getContentLength();
				InputStream stream = entity.getContent();
				FileOutputStream fos = null;
				if(stream != null) {
					String s = Environment.getExternalStorageState();
					// "mounted" is the value of Environment.MEDIA_MOUNTED; when storage is not
					// mounted, the IOException thrown here is caught below and posts 7.
					if("mounted".equals(s)) {
						bydiAbout.cacheDir = new File(Environment.getExternalStorageDirectory(), "AppUpdate");
						bydiAbout.apkFile = new File(bydiAbout.cacheDir.getPath(), bydiAbout.apkFileName);

						if(!bydiAbout.cacheDir.exists() )
							bydiAbout.cacheDir.mkdirs();

						if(!bydiAbout.apkFile.exists())
							bydiAbout.apkFile.createNewFile();

						fos = new FileOutputStream(bydiAbout.apkFile);
					} else {
						throw new IOException("External storage not mounted");
					}

					// Copy the response body to the file, reporting progress
					byte[] temp = new byte[4096];
					int len = 0;
					// Reset before copying so a repeated download counts from zero.
					bydiAbout.downloadedBytes = 0;
					while ((len = stream.read(temp)) != -1) {
						fos.write(temp, 0, len);
						bydiAbout.downloadedBytes = bydiAbout.downloadedBytes + len;
						Log.d("downCount", Long.toString(bydiAbout.downloadedBytes));
						// One progress message per read of at most 4096 bytes, so a 1 MiB file
						// posts at least 256 of them.
						bydiAbout.handler.sendEmptyMessage(5);
				    }
					bydiAbout.handler.sendEmptyMessage(6);
				}
				if(fos != null){
					fos.flush();
					fos.close();
				}
				bydiAbout.showUpdateDialogOnUi();
			}
			else
				bydiAbout.handler.sendEmptyMessage(7);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			bydiAbout.handler.sendEmptyMessage(7);
		} catch (IOException e) {
			e.printStackTrace();
			bydiAbout.handler.sendEmptyMessage(7);
		}
	}
}
