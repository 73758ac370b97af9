/*
 * Serializable bean holding the outcome of one video parse: the list of extracted FlvInfo entries
 * plus file type, video type, referer and real-path flags, timing stamps and the source code that
 * was parsed. The int and String constants give the allowed codes for videotype, referer,
 * isRealfilepath and fileType, but the setters accept any value, so callers must keep to those
 * codes themselves. Nothing here fills the fields; a producer sets them and a consumer reads them
 * back through the getters.
 */
package com.obtano.flvcat.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class FlvInfoResult implements Serializable {

	/**
	 * Fixed serial version so serialized results stay readable while this class's fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = 7367049591751946734L;

	/**
	 * Codes for videotype; each _SD code pairs with a base format, e.g. VIDEOTYPE_FLV is 1 and
	 * VIDEOTYPE_FLV_SD is 4.
	 */
	public static final int VIDEOTYPE_UNKNOWN = -1;

	public static final int VIDEOTYPE_WEBPAGE = 0;

	public static final int VIDEOTYPE_FLV = 1;

	public static final int VIDEOTYPE_MP4 = 2;

	public static final int VIDEOTYPE_M3U8 = 3;
	
	public static final int VIDEOTYPE_FLV_SD = 4;
	
	public static final int VIDEOTYPE_MP4_SD= 5;

	public static final int VIDEOTYPE_M3U8_SD = 6;

	/**
	 * Codes for the referer field, which starts at 0, so an unset result reads as REFERER_NO.
	 */
	public static final int REFERER_YES = 1;

	public static final int REFERER_NO = 0;

	public static final int ISREALFILEPATH_TRUE = 1;

	public static final int ISREALFILEPATH_FALSE = 0;
	
	/**
	 * Values for fileType, kept as lowercase extension strings rather than ints.
	 */
	public static final String FILETYPE_M3U8 = "m3u8";
	
	public static final String FILETYPE_MP4 = "mp4";
	
	public static final String FILETYPE_FLV = "flv";

	/**
	 * time in milliseconds begin to parse PageUrl and/or VideoSource.
	 */
	private long createTime;// createtime in mills

	private String fileType;
	/**
	 * Stored and returned by reference, so later changes to the list show through this result.
	 */
	private List<FlvInfo> flvInfoList;
	/**
	 * parameater key-value pair map
	 */
	private Map parmsMap;
	
	private int referer;

	/**
	 * this result is the real-loading file path.
	 */
	private int isRealfilepath=1;
	/**
	 * Starts at -1 until a producer sets it, letting a reader tell an untouched result from one
	 * that has been given a value.
	 */
	private int valid = -1;

	/**
	 * Starts as an empty string, so getServer on a fresh result returns "" rather than null.
	 */
	private String server="";
	/**
	 * caller's VideoSource, webpage's html code.
	 */
	private String sourceCode;

	/**
	 * time in milliseconds end to parse PageUrl and/or VideoSource.
	 */
	private long resulttime;
	
	/**
	 * Not initialised, so it starts at 0, which equals VIDEOTYPE_WEBPAGE, not VIDEOTYPE_UNKNOWN
	 * (-1).
	 */
	private int videotype;

	public long getCreateTime() {
		return createTime;
	}

	public String getFileType() {
		return fileType;
	}

	public List<FlvInfo> getFlvInfoList() {
		return flvInfoList;
	}

	public int getIsRealfilepath() {
		return isRealfilepath;
	}

	public Map getParmsMap() {
		return parmsMap;
	}

	public int getReferer() {
		return referer;
	}

	public long getResulttime() {
		return resulttime;
	}

	public String getServer() {
		return server;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public int getValid() {
		return valid;
	}


	public int getVideotype() {
		return videotype;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setFlvInfoList(List<FlvInfo> flvInfoList) {
		this.flvInfoList = flvInfoList;
	}

	public void setIsRealfilepath(int isRealfilepath) {
		this.isRealfilepath = isRealfilepath;
	}

	public void setParmsMap(Map parmsMap) {
		this.parmsMap = parmsMap;
	}

	public void setReferer(int referer) {
		this.referer = referer;
	}

	public void setResulttime(long resulttime) {
		this.resulttime = resulttime;
	}

	public void setServer(String server) {
		this.server = server;
	}


	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}

	public void setVideotype(int videotype) {
		this.videotype = videotype;
	}


}
