/* Stand-in for the Baidu game SDK (com.baidu.gamesdk): the answer of an SDK call. */
package com.baidu.gamesdk;

public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
