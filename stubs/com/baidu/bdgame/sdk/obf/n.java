/* Stand-in for the Baidu account SDK (com.baidu.bdgame.sdk.obf): the answer of an account call. */
package com.baidu.bdgame.sdk.obf;

public interface n<T> {
    void a(int resultCode, String resultMsg, T data);
}
