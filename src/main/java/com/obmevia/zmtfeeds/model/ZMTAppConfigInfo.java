/*
 * Read-only tree of config values with no setters, so every value comes from deserialization.
 * Config, bizLog and ui stay null when absent, so callers check each level. Unset numbers read 0
 * and the flag reads false.
 */
package com.obmevia.zmtfeeds.model;

/**
 * APP配置接口的返回：日志上传策略与界面参数
 */
public class ZMTAppConfigInfo {
    private ZMTBaseResponseInfo baseResponse;
    private Config config;

    public ZMTBaseResponseInfo getBaseResponse() {
        return baseResponse;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private BizLog bizLog;
        private Ui ui;

        public BizLog getBizLog() {
            return bizLog;
        }

        public Ui getUi() {
            return ui;
        }
    }

    public static class BizLog {
        /** 日志上传间隔（秒） */
        private int uploadTimer;
        /** 日志最长保留时间（秒） */
        private long maxKeepInterval;
        /** 上传失败的最多重试次数 */
        private int maxRetryTimes;

        /**
         * Reads 0 when the response left the value out.
         */
        public int getUploadTimer() {
            return uploadTimer;
        }

        public long getMaxKeepInterval() {
            return maxKeepInterval;
        }

        /**
         * Also 0 when absent, which is the same as allowing no retries.
         */
        public int getMaxRetryTimes() {
            return maxRetryTimes;
        }
    }

    public static class Ui {
        /** 广告图宽度达到此值时用大图样式 */
        private int adBigImageWidthMin;
        /** 广告高度按真实图片尺寸计算 */
        private boolean calcAdSizeByRealImage;

        public int getAdBigImageWidthMin() {
            return adBigImageWidthMin;
        }

        /**
         * Plain boolean, so a missing value reads false.
         */
        public boolean getCalcAdSizeByRealImage() {
            return calcAdSizeByRealImage;
        }
    }
}
