/*
 * Plain data holder for one message. Other classes read id and type to build delete keys, and
 * compare senderId with the current user to choose a menu.
 */
package com.allavel.user.message;

public final class UserMessage {

	/**
	 * Fields keep the Java defaults, 0 or null, until their setters run.
	 */
	private long  id;
	private int 	type;
	private String 	senderId;
	private String  senderName;
	private String  receiverName;
	private String 	content;
	/**
	 * status has a setter but no getter here.
	 */
	private int     status;

	public final long getId() {
		return id;
	}
	public final void setStatus(int status) {
		this.status = status;
	}
	public final void setId(long id) {
		this.id = id;
	}
	public final void setSenderId(String senderId) {
		this.senderId = senderId;
	}
	public final int getType() {
		return type;
	}
	public final void setType(int type) {
		this.type = type;
	}
	public final void setContent(String content) {
		this.content = content;
	}
	public final String getSenderId() {	return senderId; }
	public final void setSenderName(String senderName) { this.senderName = senderName; }
	public final String getContent() { return content; }
	public final void setReceiverName(String receiverName) { this.receiverName = receiverName; }
	public final String getSenderName() { return senderName; }
	public final String getReceiverName() { return receiverName; }
}
