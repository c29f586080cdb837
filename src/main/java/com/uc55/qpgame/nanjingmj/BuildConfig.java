package com.uc55.qpgame.nanjingmj;

public final class BuildConfig {
}
