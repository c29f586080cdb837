/*
 * Application class that runs only BDGameApplication's own startup and adds nothing.
 */
package com.uc55.qpgame.nanjingmj;

import com.baidu.gamesdk.BDGameApplication;

public class ImplBdApplication extends BDGameApplication {

    @Override
    public void onCreate() {
        // 正常初始化
        super.onCreate();
    	
    }

}
