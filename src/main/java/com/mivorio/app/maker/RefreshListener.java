package com.mivorio.app.maker;

public interface RefreshListener
{
	/**
	 * The only method, taking no arguments and returning nothing.
	 */
	void onRefresh();
}
