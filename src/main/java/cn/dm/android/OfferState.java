package cn.dm.android;

/**
 * 数据加载状态</br>
 */
public enum OfferState {
    /** 未完成 **/
    UNFINISHED,
    /** 成功 **/
    SUCCESS,
    /**延时检测**/
    DELAY
}
