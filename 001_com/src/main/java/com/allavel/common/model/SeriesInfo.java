package com.allavel.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * Only a setter exists for episodes, so the list is stored but never read back from this class.
 */
public final class SeriesInfo extends BaseInfo implements Serializable {
	
	private List<EpisodeInfo> episodes;

	/**
	 * @param episodes the episodes to set
	 */
	public final void setEpisodes(List<EpisodeInfo> episodes) {
		this.episodes = episodes;
	}

	/** The channel name, stored as the title. */
	public final String getName() {
		return getTitle();
	}

	/** The channel code, stored as the description. */
	public final String getId() {
		return getDescription();
	}

}
