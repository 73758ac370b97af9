package com.obtano.flvcat.adapter;

import com.obtano.flvcat.entity.FlvInfoResult;
import com.obtano.flvcat.entity.FlvcatParameter;

/**
 * extract flv info,flv url and other video info from VideoSource or PageUrl.
 */
public interface IFlvcatProcessor {
	/**
	 * Takes the caller's request parameters and returns the extracted video info.
	 */
	public FlvInfoResult getFlvInfoList(FlvcatParameter parameters);
}
