package com.dalrerio.mixsdk.sdk.impl.listeners;

import com.dalrerio.mixsdk.sdk.PayParams;

/**
 * 订单预处理结果调用监听参数
 */
public interface IPayPreviewListener {
    /**
     * 订单预处理调用请求的方法
     * @param payParams 订单参数
     * @param listener   回调接口
     */
    void onPreview(final PayParams payParams, IPayPreviewCallBack listener);
}
