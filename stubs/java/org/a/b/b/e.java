// Stand-in for Smack 3.2.1's FileTransfer.Status (obfuscated name); hands on to the real class.
package org.a.b.b;

/** 与 FileTransfer.Status 同名的常量，由 t.c()、q.c() 按名字对应 */
public enum e {
	error, initial, negotiating_transfer, refused, negotiating_stream, negotiated, in_progress, complete, cancelled
}
