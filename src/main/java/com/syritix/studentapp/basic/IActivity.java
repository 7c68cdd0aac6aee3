package com.syritix.studentapp.basic;

/**
 * Activity hooks: init, refresh with result data, onServiceError with error code and message.
 */
public interface IActivity {

	public void init();	
	
	/**
	 *
	 * @param param
	 *            消息的数据对象
	 */
	public void refresh(Object... param);
	
	/**
	 * 
	 * @param param
	 *            消息的出错代码及消息
	 */
	public void onServiceError(Object... param);
}
