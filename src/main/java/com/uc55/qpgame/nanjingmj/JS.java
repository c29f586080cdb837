/*
 * Empty class with no members, fields or methods declared.
 */
package com.uc55.qpgame.nanjingmj;

public class JS {
}
