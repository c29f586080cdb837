/*
 * Plain holder of public download task fields; status, progressMode and timestamp start at 0 and
 * visible at false.
 */
package com.uc55.qpgame.entity.gamecenter.download;

class DownloadTaskData {

    public int status = 0;
    public String name;
    public String path;
    public String mimeType;
    public String uri;
    public boolean visible = false;
    public int progressMode = 0;
    public long timestamp = 0;

}
