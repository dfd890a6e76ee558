/*
 * Carries no data; posting an instance is itself the signal to subscribers.
 */
package com.zennolio.mobile.eventbus;

public class AccountUpgradeEvent {
}
