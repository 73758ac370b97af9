/*
 * Accepts usernames of 4 to 30 letters, digits, at signs, dots, hyphens or underscores.
 */
package com.allavel.user;

import java.util.regex.Pattern;

public final class UsernameValidator {
	
	public static boolean isValidUsername(String un)
	{
		String regex = "^[0-9A-Za-z@\\.\\-_]{4,30}$";
		Pattern pattern = Pattern.compile(regex);
		return pattern.matcher(un).find();
	}

}
