package com.obtano.flvcat.entity;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so changing fields breaks deserialization of
 * stored instances.
 */
public class FlvInfo  implements Serializable
{
	/**
	 * @return the flvUrl
	 */
	public String getFlvUrl() {
		return flvUrl;
	}
	/**
	 * @param flvUrl the flvUrl to set
	 */
	public void setFlvUrl(String flvUrl) {
		this.flvUrl = flvUrl;
	}
	private String flvUrl;
}
