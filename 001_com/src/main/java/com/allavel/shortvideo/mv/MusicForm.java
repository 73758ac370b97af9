/*
 * Serializable record of one form: its id, owner code, create and share times, counts, share flag
 * and directory name. parse builds one from a JSON object, and toJson writes one back as a flat
 * JSON object with the same keys.
 */
package com.allavel.shortvideo.mv;

import com.allavel.common.Logger;

import java.io.Serializable;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class MusicForm implements Serializable {
    /**
     * Read from and written to the "id" key.
     */
    private long musicId ;
    private String userCode;
    private long createTime;
    private String shareTime;
    private int hotCount = 0;  //热度
    private int isShare = 0;  //是否已共享
    private int count = 0;  //歌曲的数量
    private String directoryName;
    
    /**
     * Returns null when any required key is missing or a value cannot be read; a null json gives a
     * form with default fields rather than null.
     */
    public static MusicForm parse(String json) {
    	MusicForm musicForm = null;
    	try {
    		musicForm = new MusicForm();
    		if (json != null) {
    			JSONObject jsonObject = new JSONObject(json);
    			musicForm.createTime = jsonObject.getLong("createtime");
            	// Only sharetime is optional: when it is absent, setShareTime("") stores the
            	// current time instead.
            	try {
            		musicForm.setShareTime(jsonObject.getString("sharetime"));
            	} catch (JSONException ex) {
            		musicForm.setShareTime("");
            	}
            	musicForm.hotCount = jsonObject.getInt("hotcount");
            	musicForm.isShare = jsonObject.getInt("isshare");
            	musicForm.count = jsonObject.getInt("count");
            	// Both strings are URL-decoded as GBK, so "a+b" becomes "a b"; toJson writes them
            	// back without encoding.
            	musicForm.directoryName = URLDecoder.decode(jsonObject.getString("directoryname"),"GBK");
            	musicForm.userCode = URLDecoder.decode(jsonObject.getString("usercode"),"GBK");
            	musicForm.musicId=jsonObject.getLong("id");
    		}
    	} catch (Exception ex) {
    		musicForm = null;
    		Logger.verbose("MusicForm", "歌单解析json错误，json不存在这个值");
    	}
    	return musicForm;
    }
    
    
    public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setMusicId(long music_id){
    	musicId=music_id;
    }
    /**
     * A null or empty value is replaced by the current time, formatted as yyyy-MM-dd HH:mm:ss in
     * the default time zone; any other text is stored unchanged.
     */
    public void setShareTime(String shareTime) {
    	SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	if (shareTime == null || shareTime.equals("")) {
    		this.shareTime = simpleDate.format(new Date());
    	} else {
    		this.shareTime = shareTime;
    	}
    }
    public int getHotCount() {
		return hotCount;
	}
	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public long getMusicId(){
    	return musicId;
    }
	public void setDirectoryName(String directoryName) {
		this.directoryName = directoryName;
	}
	public void setHotCount(int hotCount) {
		this.hotCount = hotCount;
	}
	public long getCreateTime() {
		return createTime;
	}
	public String getUserCode() {
		return userCode;
	}
	public String getDirectoryName() {
		return directoryName;
	}
    

    /**
     * Every value, numbers included, is written as a quoted JSON string, under the same keys that
     * parse reads.
     */
    public String toJson() {
    	StringBuffer sb = new StringBuffer("{");
    	sb.append("\"id\":\"").append(this.musicId+"").append("\",");
    	sb.append("\"createtime\":\"").append(this.createTime+"").append("\",");
    	sb.append("\"usercode\":\"").append(this.userCode).append("\",");
    	sb.append("\"sharetime\":\"").append(this.shareTime).append("\",");
    	sb.append("\"hotcount\":\"").append(this.hotCount+"").append("\",");
    	sb.append("\"isshare\":\"").append(this.isShare+"").append("\",");
    	sb.append("\"count\":\"").append(this.count+"").append("\",");
    	sb.append("\"directoryname\":\"").append(this.directoryName).append("\"");
    	sb.append("}");
    	return sb.toString();
    }

	
}
