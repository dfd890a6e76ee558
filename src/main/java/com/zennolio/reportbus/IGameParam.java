/*
 * Supplies key-value pairs that ReportBus adds to every event and heartbeat request.
 */
package com.zennolio.reportbus;

import java.util.HashMap;

/**
 * 每次上报都带上的游戏参数
 */
public interface IGameParam {

    HashMap<String, String> getGameParams();
}
