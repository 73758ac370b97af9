/*
 * Serializable record for one media asset. Parsers such as ShortvideoSaxHandler fill it through
 * its setters, toJson renders it as indented JSON, and toString gives a short log line. A static
 * helper sorts lists of these records in place by topSort.
 */
package com.allavel.shortvideo.mv;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MusicItem implements Serializable, Cloneable {
	private long id;
	private String assetName;
	private String assetCode;
	private String playUrl;
	private long lastModify;
	private long createTime;
	private int assetType;
	private String singer;
	private long addTimestamp;
	private int reservedInt1;
	private String reservedStr1;
	private long reservedLong1;
	/**
	 * Written to JSON under the key "alanguage".
	 */
	private int language;
	/**
	 * Sort key used by sortByTopSort, where higher values come first.
	 */
	private int topSort;
	private String oplusPhoto;
	
	/**
	 * Written to JSON under the key "resourcescode", not under its own name.
	 */
	private String reservedStr2;
	private int reservedInt2;
	
	/** Place in the list it was read from (1-based); sent as "idx" when added to a music form. */
	private int rank;
	/** Play count of the JSON lists ("count"); sent as "acount" when added to a music form. */
	private long playCount;
	
	/**
	 * Bubble-sorts the list in place, descending by topSort. Only a strictly smaller key moves
	 * back, so equal keys keep their order. Example: [1, 3, 2] becomes [3, 1, 2], then [3, 2, 1]
	 * on the first pass, and later passes change nothing. A null or empty list is left untouched.
	 * The list must support set, and indexed access makes this slow on a LinkedList.
	 */
	public static void sortByTopSort(List<MusicItem> list){
		if(list != null && list.size() != 0){
			for(int i = 0; i < list.size();i++){
				// After pass i, the last i+1 slots hold the smallest keys, so the inner loop stops
				// before them.
				for(int j = 0; j < list.size() -i -1;j++){
					if (list.get(j).getTopSort() < list.get(j+1).getTopSort()){
						MusicItem temp = list.get(j);
						list.set(j, list.get(j+1));
						list.set((j+1), temp);
					}
				}
			}
		}
	}
	
	public String getOplusPhoto() {
		return oplusPhoto;
	}

	public void setTopSort(int topSort) {
		this.topSort = topSort;
	}

	public void setReservedLong1(long reservedLong1) {
		this.reservedLong1 = reservedLong1;
	}

	public void setOplusPhoto(String oplusPhoto) {
		this.oplusPhoto = oplusPhoto;
	}

	public String getReservedStr2() {
		return reservedStr2;
	}

	public void setReservedInt2(int reservedInt2) {
		this.reservedInt2 = reservedInt2;
	}

	public void setAddTimestamp(long addTimestamp) {
		this.addTimestamp = addTimestamp;
	}

	public void setReservedStr2(String reservedStr2) {
		this.reservedStr2 = reservedStr2;
	}

	public int getTopSort() {
		return topSort;
	}

	public void setReservedInt1(int reservedInt1) {
		this.reservedInt1 = reservedInt1;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setReservedStr1(String reservedStr1) {
		this.reservedStr1 = reservedStr1;
	}

	public long getReservedLong1() {
		return reservedLong1;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public int getReservedInt2() {
		return reservedInt2;
	}

	public void setAssetType(int assetType) {
		this.assetType = assetType;
	}

	public void setLastModify(long lastModify) {
		this.lastModify = lastModify;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public int getReservedInt1() {
		return reservedInt1;
	}

	public void setAssetCode(String assetCode) {
		this.assetCode = assetCode;
	}

	public long getAddTimestamp() {
		return addTimestamp;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getSinger() {
		return singer;
	}

	public int getLanguage() {
		return language;
	}

	public long getId() {
		return id;
	}

	public String getAssetName() {
		return assetName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getAssetCode() {
		return assetCode;
	}

	public long getLastModify() {
		return lastModify;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public int getAssetType() {
		return assetType;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public long getPlayCount() {
		return playCount;
	}

	public void setPlayCount(long playCount) {
		this.playCount = playCount;
	}

	public MusicItem() {

	}

	/**
	 * Builds a JSON object from the persisted fields under lowercase keys and returns it indented
	 * by 4 spaces. rank, playCount, reservedStr1, reservedLong1 and reservedInt2 are left out. Any
	 * JSONException yields the empty string.
	 */
	public String toJson() {
		JSONObject obj = new JSONObject();
		String ret = "";
		try {
			obj.put("id", id);
			obj.put("assetname", assetName);
			obj.put("assetcode", assetCode);
			obj.put("resourcescode", reservedStr2);
			obj.put("playurl", playUrl);
			obj.put("lastmodify", lastModify);
			obj.put("createtime", createTime);
			obj.put("assettype", assetType);
			obj.put("singer", singer);
			obj.put("addtimestamp", addTimestamp);
			obj.put("reservedint1", reservedInt1);
			obj.put("alanguage", language);
			obj.put("topsort", topSort);
			// With org.json, putting null removes the key, so a null oplusPhoto, like any other
			// null String field here, leaves no entry in the output.
			if(oplusPhoto == null){
				obj.put("oplusphoto", (Object)null);
			}else
				obj.put("oplusphoto", oplusPhoto);
			// toString(4) can also throw JSONException; ret then stays empty.
			ret = obj.toString(4);
		} catch (JSONException e) {
		}
		return ret;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("id:[").append(id).append("]");
		sb.append("assetName:[").append(assetName).append("]");
		sb.append("assetCode:[").append(assetCode).append("]");
		sb.append("playUrl:[").append(playUrl).append("]");
		sb.append("lastmodify:[").append(lastModify).append("]");
		sb.append("createtime:[").append(createTime).append("]");
		sb.append("type:[").append(assetType).append("]");
		return sb.toString();
	}
}
