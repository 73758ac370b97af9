/*
 * Plain mutable bean holding eight strings, each with a getter and setter. Duration and size are
 * kept as text, and no setter checks or converts its input.
 */
package com.allavel.shortvideo.mv;

public final class WeiboStatus
{
	/**
	 * Every field starts null and stays null until its setter runs; nothing is derived from
	 * another field.
	 */
	private	String	title;
	private String  artist;
	private String  cover;
	private	String	url;
	private	String	duration;
	private	String	size;
	private	String	path;
	private	String	album;
	/**
	 * Getters return exactly what was last set, including null.
	 */
	public	final String getTitle()
	{
		return	this.title;
	}
	public	final void setTitle(String title)
	{
		this.title	=title;
	}
	
	public String getArtist() {
		return artist;
	}
	public void setArtist(String artist) {
		this.artist = artist;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}


	public	final String getUrl()
	{
		return	this.url;
	}
	public	final void	setUrl(String url)
	{
		this.url	=	url;
	}
	public	final String	getDuration()
	{
		return	this.duration;
	}
	public	final void setDuration(String duration)
	{
		this.duration	=duration;
	}
	public	final String	getSize()
	{
		return	this.size;
	}
	public	final void setSize(String size)
	{
		this.size	=size;
	}
	public	final String	getPath()
	{
		return	this.path;
	}
	public	final void setPath(String path)
	{
		this.path	=path;
	}
	public	final String getAlbum()
	{
		return	this.album;
	}
	public	final void setAlbum(String album)
	{
		this.album	=album;
	}
}
