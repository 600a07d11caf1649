/*
 * Downloads a package over HTTP on a background thread into a fixed folder on external storage,
 * keeping the expected and received byte counts on the about screen. Progress and outcome reach
 * the UI through the owner's update handler: message 5 after each chunk, 6 when the stream ends,
 * and 7 on a non-200 status or any protocol or I/O error. Once the file is closed, scheduleUpdate
 * is called on the owner.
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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadThread2 extends Thread {
	final Settings_About owner;
	private final String url;
	DownloadThread2(Settings_About owner, String url) {
		this.owner = owner;
		this.url = url;
	}
	@Override
	public void run() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);
		try {
			HttpResponse response = httpclient.execute(httpget);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				// Negative when the server sends no length, so the progress handler then shows no
				// percentage.
				owner.totalSize = entity.getContentLength();
				InputStream inputStream = entity.getContent();
				FileOutputStream outputStream = null;
				if (inputStream != null) {
					// Without mounted storage the thrown IOException is caught below and reported
					// as message 7.
					if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
						owner.apkDir = new File(Environment.getExternalStorageDirectory(),"BYDi");
						owner.apkFile = new File(owner.apkDir.getPath(),owner.apkName);
					    if(!owner.apkDir.exists()) {
					    	owner.apkDir.mkdirs();
					    }
					    if (!owner.apkFile.exists()) {
					    	owner.apkFile.createNewFile();
					    }
					    outputStream = new FileOutputStream(owner.apkFile);
					} else {
						throw new IOException("External storage not mounted");
					}
					byte[] buffer = new byte[4096];
					// Reset so progress for this download starts at zero.
					owner.downloadedSize = 0L;
					int count = 0;
					while ((count = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, count);
						owner.downloadedSize = owner.downloadedSize + count;
						Log.d("downCount", Long.toString(owner.downloadedSize));
						// One message per read of up to 4096 bytes.
						owner.updateHandler.sendEmptyMessage(5);
					}
					owner.updateHandler.sendEmptyMessage(6);
				}
				// When the entity gave no content stream, no file is opened and no message 6 is
				// sent, but scheduleUpdate still runs.
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
				owner.scheduleUpdate();
			} else {
				owner.updateHandler.sendEmptyMessage(7);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();			
			owner.updateHandler.sendEmptyMessage(7);
		} catch (IOException e) {
			e.printStackTrace();
			owner.updateHandler.sendEmptyMessage(7);
		}
	}
}
