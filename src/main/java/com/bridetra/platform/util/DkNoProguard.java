package com.bridetra.platform.util;

/**
 * Marks a class whose names the obfuscator must keep (a JavaScript bridge's methods).
 */
public interface DkNoProguard {
}
