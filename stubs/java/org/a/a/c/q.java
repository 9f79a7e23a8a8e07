// Stand-in for Smack 3.2.1's Presence.Type (obfuscated name); hands on to the real class.
package org.a.a.c;

/** 与 Presence.Type 同名的常量，由 o.a() 按名字对应 */
public enum q {
	available, unavailable, subscribe, subscribed, unsubscribe, unsubscribed, error
}
