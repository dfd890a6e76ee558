/*
 * Carries no data; subscribers react to the event type itself.
 */
package com.zennolio.mobile.eventbus;

public class ChangePasswordEvent {
}
