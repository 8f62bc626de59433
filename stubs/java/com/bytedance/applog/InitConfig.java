// Stand-in for ByteDance AppLog's InitConfig: the app id and channel handed to AppLog.init, and its logger.
package com.bytedance.applog;

public class InitConfig {
    final String aid, channel;
    ILogger logger;

    public InitConfig(String aid, String channel) { this.aid = aid; this.channel = channel; }

    public void setUriConfig(int config) {}
    public void setEnablePlay(boolean enable) {}
    public void setAbEnable(boolean enable) {}
    public void setAutoStart(boolean autoStart) {}
    public void setLogger(ILogger logger) { this.logger = logger; }
}
