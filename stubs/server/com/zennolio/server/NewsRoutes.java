/*
 * Part of the SDK server stand-in (see SdkServer): news articles (notices, activities, strategies).
 */
package com.zennolio.server;

final class NewsRoutes {

    private NewsRoutes() {
    }

    static void install(SdkServer s) {
    }
}
