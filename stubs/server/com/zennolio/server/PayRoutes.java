/*
 * Part of the SDK server stand-in (see SdkServer): pay switches, coupons, the pay ops and order queries.
 */
package com.zennolio.server;

final class PayRoutes {

    private PayRoutes() {
    }

    static void install(SdkServer s) {
    }
}
