package com.ixrozo.lib;

/**
 * 异步模型回调，对task里面回调来的数据进行处理
 */
public   interface DataCallback  {
	//load  获取回调后的数据对象
	 Object  load(); 
	 // 处理 load得到的数据
	 void accept(Object object);
	
}
