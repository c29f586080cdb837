/*
 * Handler that forwards each message it receives to handleGameMessage of the AppActivity given at
 * construction.
 */
package com.uc55.qpgame.entity.common;

import android.os.Handler;
import android.os.Message;

import org.cocos2dx.lua.AppActivity;

public class GameHandler extends Handler
{
	private AppActivity activity;
	public GameHandler(AppActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		activity.handleGameMessage(msg);
	}
}
