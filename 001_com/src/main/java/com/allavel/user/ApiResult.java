/*
 * Holds a numeric status code and a message; callers in this package treat code 1 as success.
 */
package com.allavel.user;

public final class ApiResult
{
	private int code;

	private String message;

	public ApiResult()
	{
	}

	public ApiResult(int code, String message)
	{
		this.code = code;
		this.message = message;
	}

	public final int getCode()
	{
		return code;
	}

	public final String getMessage()
	{
		return message;
	}
}
