// Stand-in for the ByteDance applog SDK: receives the SDK's log lines.
package com.bytedance.applog;

public interface ILogger {
    void log(String s, Throwable throwable);
}
