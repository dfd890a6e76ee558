/*
 * Receives raw reply strings: onDataArrived for event posts and onHeartArrived for heartbeats.
 */
package com.zennolio.reportbus.async.observer;

/**
 * 上报结果的观察者：事件上报的返回和心跳的返回（未成年保护数据）
 */
public interface IReportObserver {

    void onDataArrived(String data);

    void onHeartArrived(String data);
}
