/*
 * Base type for share backends. Subclasses supply the token, the share URL and content posting,
 * while the static downloadImage streams an HTTP resource into a local file. ShareSinaFactory
 * hands out instances of this type.
 */
package com.allavel.user;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Map;

import com.allavel.common.HttpUtils;
import com.allavel.common.Logger;

public abstract class ShareClient {
	
	/**
	 * Static, so one value is shared by every subclass and instance.
	 */
	public static String token = null;
	
	public abstract String getToken();
	
	public abstract String buildShareUrl(String unbindUri);
	
	public abstract Map<String, Object> shareContent(String token, String consuKey, ShareAuthInfo sharedInfo);
	
	/**
	 * Returns the written file, or null when creating, downloading or writing throws; both streams
	 * are closed either way. The file at dirPath is created if missing and truncated otherwise,
	 * and its parent directory must already exist for createNewFile to succeed.
	 */
	public static File downloadImage(String bigPhotoPath, String dirPath) {

		File dirFile = null;
		FileOutputStream fos = null;
		InputStream in = null;
		try {

			Logger.verbose("ShareService", "begin download smallphoto image!");
			dirFile = new File(dirPath);
			if (!dirFile.exists())
				dirFile.createNewFile();
			fos = new FileOutputStream(dirFile);
			in = HttpUtils.getStreamNoContext(bigPhotoPath);
			// Copies in 1 KB chunks until read returns -1, writing only the bytes actually read in
			// each pass.
			byte[] buffer = new byte[1024];
			int readed = -1;
			while ((readed = in.read(buffer)) != -1) {
				fos.write(buffer, 0, readed);
			}
			Logger.verbose("ShareService", "download smallphoto image end !");

		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}

				if (fos != null) {
					fos.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        return dirFile;
	}
}
