/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.uc55.qpgame.entity.gamecenter.download;

class DownloadPlaceholderF {
}
