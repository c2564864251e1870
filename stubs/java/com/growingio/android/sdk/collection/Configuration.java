// Stand-in for the GrowingIO analytics SDK: the start-up settings handed to GrowingIO.
package com.growingio.android.sdk.collection;

public class Configuration {
    boolean trackAllFragments;
    boolean testMode;
    boolean debugMode;
    boolean mutiprocess;
    boolean multiProcessCircle;
    String channel;

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public Configuration setMutiprocess(boolean mutiprocess) {
        this.mutiprocess = mutiprocess;
        return this;
    }

    public Configuration supportMultiProcessCircle(boolean support) {
        multiProcessCircle = support;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    @Override
    public String toString() {
        return "channel=" + channel + " trackAllFragments=" + trackAllFragments + " testMode=" + testMode
                + " debugMode=" + debugMode + " mutiprocess=" + mutiprocess + " multiProcessCircle=" + multiProcessCircle;
    }
}
