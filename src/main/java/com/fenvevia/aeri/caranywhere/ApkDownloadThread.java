/*
 * Downloads an APK over HTTP GET on a background thread into a fixed folder on external storage,
 * sharing its progress through fields of the LoginActivity. totalBytes is set from the entity
 * length before reading, and downloadedBytes grows with each chunk, so the login handler can turn
 * the pair into a percentage. Each chunk posts message 5 to loginHandler and the end of the stream
 * posts 6. A non-200 status, a protocol error or an I/O error posts 7. After a 200 reply that
 * raises no exception, the activity's installApk is called.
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

/**
 * ApkDownloadThread.java - APK程序下载线程
 */
class ApkDownloadThread extends Thread
{
    // 当前的登录界面Activity引用
    final LoginActivity activity;
        
    // 下载URL
    private final String url;
    
    // 构造函数
    ApkDownloadThread(LoginActivity activity, String url)
    {
        this.activity = activity;
        this.url = url;
    }
    
    @Override
    public void run()
    {
        HttpClient client = new DefaultHttpClient();

        HttpGet get = new HttpGet(url);

        // catch get failing
        try
        {
            HttpResponse response = client.execute(get);

            int statusCode = response.getStatusLine().getStatusCode();

            // Only status 200 is treated as success; any other code, such as 404, goes straight to
            // message 7.
            if(statusCode==200)
            {
                HttpEntity entity = response.getEntity();

            	// getContentLength gives a negative value when the length is unknown; the handler
            	// only moves the bar when totalBytes is above zero.
            	this.activity.totalBytes = entity.getContentLength();

                InputStream ins = entity.getContent();
                FileOutputStream fos = null;

                // With a null content stream nothing is written and no 5 or 6 message is sent, yet
                // installApk still runs below.
                if(ins!=null)
                {
                    // 判断SDCARD是否插入
                   if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
                   {
                       // cacheFile and apkFile are stored on the activity rather than kept
                       // locally, so its other members see the same path; apkName must be set
                       // before this thread starts.
                       this.activity.cacheFile = new File(Environment.getExternalStorageDirectory(), "BYDi");
                       this.activity.apkFile = new File(this.activity.cacheFile.getPath(),
                            this.activity.apkName);

                       // 文件及目录是否存在
                       if(!this.activity.cacheFile.exists())
                           this.activity.cacheFile.mkdirs();
                       // An existing file is kept here, but the FileOutputStream opened next
                       // truncates it, so a repeated download overwrites the earlier one.
                       if(!this.activity.apkFile.exists())
                           this.activity.apkFile.createNewFile();

                       fos = new FileOutputStream(this.activity.apkFile);
                    }
                    else
                    {
                        // Without mounted external storage this throws into the IOException catch,
                        // which posts message 7 and skips installApk.
                        throw new IOException("external storage not mounted");
                    }

                    byte[] buffer = new byte[4096];

                    // 开始下载
                    this.activity.downloadedBytes = 0;

                    // read returns -1 at the end of the stream; a read may return fewer than 4096
                    // bytes, so only the returned count is written and added.
                    while(true)
                    {
                        // 读取数据
                        int bytes = ins.read(buffer);
                        if(bytes==-1)
                        	break;

                        // 保存文件
                        fos.write(buffer, 0, bytes);

                        // 更新字节数
                        this.activity.downloadedBytes += bytes;
                        Log.d("downCount",Long.toString(this.activity.downloadedBytes));
                        // Message 5 goes out after every chunk; for example, 409600 of 1024000
                        // bytes makes the handler set the bar to 40.
                        this.activity.loginHandler.sendEmptyMessage(5);
                    }

                    // 下载完毕
                    this.activity.loginHandler.sendEmptyMessage(6);
                }

                // 刷新缓冲区，并释放资源
                if(fos!=null)
                {
                    // fos stays null when the content stream was null, hence the check before
                    // flushing and closing.
                    fos.flush();
                	fos.close();
                }

                this.activity.installApk();
            }
            else
            {
            	// 连接服务器失败
            	this.activity.loginHandler.sendEmptyMessage(7);
            }
        }
        catch (ClientProtocolException e)
        {
        	// Protocol and I/O failures both end in message 7, and installApk is not reached on
        	// these paths.
        	e.printStackTrace();
        	this.activity.loginHandler.sendEmptyMessage(7);
        }
        catch (IOException e)
        {
        	e.printStackTrace();
        	this.activity.loginHandler.sendEmptyMessage(7);
        }
    }
}
// _END CLASS ApkDownloadThread_
