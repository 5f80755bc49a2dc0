package com.melvilia.io.utils;

/**
 * 该view是所有网络有关的操作的view层的接口。
 */

public interface NetView {

	/**
	 * wifi连接成功的回调接口
	 */
	public void wifiConnect();

	/**
	 * wifi连接失败的回调接口
	 */
	public void wifiUnConnect();

	/**
	 * 网络连接成功的回调方法
	 */
	public void dataConnect();

	/**
	 * 网络连接失败的回调方法
	 */
	public void dataUnConnect();
}
