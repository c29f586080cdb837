/* Stand-in for the Baidu game SDK (com.baidu.gamesdk): the Application a Baidu build extends. */
package com.baidu.gamesdk;

import android.app.Application;

public class BDGameApplication extends Application {
}
