package com.a.a;

import android.content.ContentValues;

public final class MonitorRecord {

    private long timestamp;
    private String url;
    private int times;
    private String panelId;
    private String userId;

    public MonitorRecord() {

    }

    public MonitorRecord(String url) {
        this.url = url;
        this.panelId = null;
        this.userId = null;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.times = 0;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setTimes(int times) {
        this.times = times;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getPanelId() {
        return this.panelId;
    }

    public final void setPanelId(String panelId) {
        this.panelId = panelId;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final int getTimes() {
        return this.times;
    }

    public final ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("timestamp", this.timestamp);
        cv.put("url", this.url);
        cv.put("times", this.times);
        cv.put("panelId", this.panelId);
        cv.put("userId", this.userId);
        return cv;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("url: ").append(this.url).append(", timestamp: ").append(this.timestamp)
        .append(", times: ").append(this.times).append(", panelId: ").append(this.panelId == null ? "null" : this.panelId)
        .append(", userId: ").append(this.userId == null ? "null" : this.userId).toString();
    }

}
