/*
 * Reuses the parent suggestion provider and configures it at construction with this package's
 * authority and mode value 3.
 */
package com.allavel.shortvideo.mvoversea;

public class SearchSuggestionProvider extends com.allavel.shortvideo.mv.SearchSuggestionProvider {
	public static String AUTHORITY2 = "com.allavel.shortvideo.mvoversea.SearchSuggestionProvider";

	public SearchSuggestionProvider() {
		setupSuggestions(AUTHORITY2, 3);
	}

}
