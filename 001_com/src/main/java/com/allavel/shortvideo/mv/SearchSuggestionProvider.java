package com.allavel.shortvideo.mv;

import android.content.SearchRecentSuggestionsProvider;

/**
 * The recent queries of SearchActivity, offered back as suggestions by the search box
 * (res/xml/searchable.xml names this authority).
 */
public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {
	public static String AUTHORITY = "com.allavel.shortvideo.mv.SearchSuggestionProvider";
	public static int MODE = DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES;

	public SearchSuggestionProvider() {
		setupSuggestions(AUTHORITY, MODE);
	}

}
