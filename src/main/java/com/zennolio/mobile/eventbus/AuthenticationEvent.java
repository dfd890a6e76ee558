/*
 * Carries no data; the event's type alone tells subscribers what happened.
 */
package com.zennolio.mobile.eventbus;

public class AuthenticationEvent {
}
