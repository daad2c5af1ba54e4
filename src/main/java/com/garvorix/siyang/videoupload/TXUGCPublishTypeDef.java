/*
 * Declares the listener, input and result types shared by TXUGCPublish and its callers.
 */
package com.garvorix.siyang.videoupload;

/** Types of the video upload. */
public class TXUGCPublishTypeDef {

    public interface ITXVideoPublishListener {
        /** On the main thread, as the file is sent. */
        void onPublishProgress(long uploadBytes, long totalBytes);

        /** On the main thread, once: retCode 0 with videoId and videoURL, else a failure with descMsg. */
        void onPublishComplete(TXPublishResult result);
    }

    /**
     * Input to publishVideo, which reads signature and videoPath from it.
     */
    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
        public boolean enableHttps;
    }

    /**
     * Filled by TXUGCPublish.complete; videoId and videoURL stay null unless the reply carried
     * fileId and videoURL.
     */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
    }
}
