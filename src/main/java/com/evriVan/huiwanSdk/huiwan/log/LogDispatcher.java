/*
 * A process-wide singleton that passes each log call on to every registered LogPrinter, checking
 * the level string first. Flush and error always reach the printers, while debug and info are
 * filtered by level.
 */
package com.evriVan.huiwanSdk.huiwan.log;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 日志工具类，把日志分发给所有打印器
 */
public class LogDispatcher {
    private static LogDispatcher instance = new LogDispatcher();
    private boolean writeToFile = false;
    private boolean showStackTrace = false;
    /**
     * The dispatch methods compare this value to DEBUG and ERROR, ignoring case.
     */
    private String level = "DEBUG";
    private boolean enabled = true;
    private boolean showThread = true;
    private int maxLength = 1000;
    private String tagPrefix = "";

    private List<LogPrinter> listeners = new ArrayList<>();

    private LogDispatcher() {

    }

    /**
     * 通知所有打印器 flush
     */
    public static void flush() {
        try {
            if (instance.listeners != null) {
                for (LogPrinter listener : instance.listeners) {
                    listener.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * debug，仅在级别为 DEBUG 时输出
     *
     * @param tag     标签
     * @param message 内容
     */
    public static void debug(String tag, String message) {
        try {
            //不需要打印
            if (!"DEBUG".equalsIgnoreCase(instance.level)) {
                return;
            }
            for (LogPrinter listener : instance.listeners) {
                listener.debug(tag, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void info(String tag, String message) {
        try {
            // Info is dropped only at ERROR, so a level such as WARN or INFO still lets it
            // through.
            if ("ERROR".equalsIgnoreCase(instance.level)) {
                return;
            }
            for (LogPrinter listener : instance.listeners) {
                listener.info(tag, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void error(String tag, String message) {
        try {
            // A printer that throws stops the loop, so the printers after it miss that message.
            // The exception is printed to stderr.
            for (LogPrinter listener : instance.listeners) {
                listener.error(tag, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
