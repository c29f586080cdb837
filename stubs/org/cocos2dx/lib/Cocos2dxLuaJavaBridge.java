/*
 * Stand-in for the cocos2d-x Lua bridge: the Lua side is the host. Every call is printed, one line
 * each, so a run shows what reached Lua: "lua <id> <- <text>" and "lua <id> released".
 */
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        System.out.println("lua " + luaFunctionId + " <- " + value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        System.out.println("lua " + luaFunctionId + " released");
        return 0;
    }
}
