/*
 * Part of the SDK server stand-in (see SdkServer): domain config, the game page, the agreement page and the WeChat binding callback.
 */
package com.zennolio.server;

final class GameRoutes {

    private GameRoutes() {
    }

    static void install(SdkServer s) {
    }
}
