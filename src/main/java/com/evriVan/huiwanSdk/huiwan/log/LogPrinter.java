/*
 * Sink contract: LogDispatcher calls these four methods on each registered printer.
 */
package com.evriVan.huiwanSdk.huiwan.log;

/**
 * @Description: 日志打印接口
 */
public interface LogPrinter {

    void flush();

    void debug(String tag, String message);

    void info(String tag, String message);

    void error(String tag, String message);
}
