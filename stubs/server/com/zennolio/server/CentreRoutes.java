/*
 * Part of the SDK server stand-in (see SdkServer): user centre: phone binding, real name, password, customer service, gifts.
 */
package com.zennolio.server;

final class CentreRoutes {

    private CentreRoutes() {
    }

    static void install(SdkServer s) {
    }
}
