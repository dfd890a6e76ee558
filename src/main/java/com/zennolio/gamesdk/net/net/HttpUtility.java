package com.zennolio.gamesdk.net.net;

/**
 * BaseService 的父类
 */
public class HttpUtility {
}
