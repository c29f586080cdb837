/*
 * Receives the game SDK's initialization result for BdMainActivity and only logs it. Result code 0
 * is logged as success and every other code as failure.
 */
package com.uc55.qpgame.nanjingmj;

import android.util.Log;

import com.baidu.gamesdk.IResponse;

class BdGameSdkInitListener implements IResponse<Void>
{

    final BdMainActivity activity;

    BdGameSdkInitListener(BdMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(int resultCode, String resultDesc, Void extraData)
    {
        switch (resultCode)
        {
            case 0:
                // 初始化成功
                Log.i("Baidu-SDK", "Baidu SDK init success");
                break;
            default:
                // 初始化失败
                Log.e("Baidu-SDK", "Baidu SDK init fail");
        }
    }
}
