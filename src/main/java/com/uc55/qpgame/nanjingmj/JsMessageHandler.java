package com.uc55.qpgame.nanjingmj;

/**
 * Implementations are found by handler name, or used as the default.
 */
public interface JsMessageHandler {
    /**
     * 处理网页发来的消息
     * @param message 消息内容
     * @param responseCallback 用于回复网页，可能为null
     */
    void handle(String message, JsResponseCallback responseCallback);
}
