/*
 * Data holder exposing only dataType, which this class never sets.
 */
package com.zennolio.game.sdk;

/**
 * 游戏提交的角色数据，dataType 为上报时机
 */
public class XXUserExtraData {
    private int dataType;

    public int getDataType() {
        return dataType;
    }
}
