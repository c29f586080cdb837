/*
 * Subclass of MyApplication whose onCreate just defers to it, push setup included.
 */
package com.uc55.qpgame.nanjingmj;

public class ImplMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        // 正常初始化
        super.onCreate();
    	
    }

}
