package com.sdk.smart.update.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 升级服务器请求与安装包下载
 */
public final class AssistantDownloader {
	private static final int CONNECT_TIMEOUT = 20000;
	private static final int READ_TIMEOUT = 20000;

	private AssistantDownloader() {
	}

	/**
	 * POST请求,返回服务器的JSON应答,失败时为null
	 * @param content 表单内容
	 */
	public static JSONObject request(Context context, String url, String content) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(content.getBytes("UTF-8"));
			out.close();

			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logger.log("请求失败:" + connection.getResponseCode() + " " + url);
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int read;
			while ((read = in.read(buf)) != -1) {
				buffer.write(buf, 0, read);
			}
			in.close();
			return new JSONObject(buffer.toString("UTF-8").trim());
		} catch (Exception e) {
			Logger.log("请求异常:" + e.getMessage());
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * 下载文件到savePath<br>
	 * progressHandler(通知栏,可为null): 0 进度百分比(obj Integer), 1 完成, 2 失败<br>
	 * resultHandler: 0 开始(obj Long 总大小), 1 进度(arg1 已下载, arg2 总大小), 2 成功, 3 失败
	 * @return 下载成功为true
	 */
	public static Boolean download(Context context, String url, String savePath,
			Handler progressHandler, Handler resultHandler) {
		HttpURLConnection connection = null;
		OutputStream out = null;
		File file = new File(savePath);
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			long total = connection.getContentLength();
			send(resultHandler, 0, 0, 0, Long.valueOf(total));

			InputStream in = connection.getInputStream();
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			long have = 0;
			int lastPercent = -1;
			int read;
			while ((read = in.read(buf)) != -1) {
				out.write(buf, 0, read);
				have += read;
				int percent = total > 0 ? (int) (have * 100 / total) : 0;
				if (percent != lastPercent) {
					lastPercent = percent;
					send(progressHandler, 0, 0, 0, Integer.valueOf(percent));
					send(resultHandler, 1, (int) have, (int) total, null);
				}
			}
			in.close();
			out.close();
			out = null;
			send(progressHandler, 1, 0, 0, null);
			send(resultHandler, 2, 0, 0, null);
			return true;
		} catch (Exception e) {
			Logger.log("下载失败:" + e.getMessage());
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
				}
			}
			file.delete();
			send(progressHandler, 2, 0, 0, null);
			send(resultHandler, 3, 0, 0, null);
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static void send(Handler handler, int what, int arg1, int arg2, Object obj) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what, arg1, arg2, obj);
			handler.sendMessage(msg);
		}
	}
}
