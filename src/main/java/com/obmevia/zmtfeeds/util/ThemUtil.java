/*
 * Process-wide holder of the feed's theme colors as hex strings without '#'. The private
 * constructor fills defaults through build, so getThemBean never returns null. Each later build
 * call replaces the whole bean with a new one. build maps eight arguments onto nine color fields,
 * and title_text_color feeds both the selected channel name and the channel bar separator.
 */
package com.obmevia.zmtfeeds.util;

/**
 * 资讯界面的主题颜色（不带 # 的十六进制），未设置时用默认配色
 */
public class ThemUtil {
    /**
     * Created on the first getInstance call; the method is synchronized so concurrent first calls
     * don't build two instances.
     */
    private static ThemUtil instance;
    private ThemBean themBean;

    private ThemUtil() {
        // Default palette, given in build's argument order.
        build("00B6FA", "000000", "ffffff", "f1f1f5", "FFFFFF", "000000", "A4A7B0", "f1f1f5");
    }

    public static synchronized ThemUtil getInstance() {
        if (instance == null) {
            instance = new ThemUtil();
        }
        return instance;
    }

    /**
     * title_text_color: 选中频道与指示器；select_color: 资讯标题；type_color: 频道栏背景；
     * subtype_color: 分割线；background_color_bottom: 列表背景；background_color_top: 未选中频道；
     * line_color: 来源、阅读等附加信息；back_color: 加载控件
     */
    public void build(String title_text_color, String select_color, String type_color, String subtype_color,
                      String background_color_bottom, String background_color_top, String line_color, String back_color) {
        ThemBean bean = new ThemBean();
        bean.channelNameSelectedColor = title_text_color;
        bean.channelBarSepratorColor = title_text_color;
        bean.rowTitleColor = select_color;
        bean.channelBGColor = type_color;
        bean.rowSeperatorColor = subtype_color;
        bean.rowBGColor = background_color_bottom;
        bean.channelNameCommonColor = background_color_top;
        bean.rowAddtionalInfoColor = line_color;
        bean.controlsColor = back_color;
        // A bean that getThemBean already returned keeps its old colors; callers must call
        // getThemBean again after build.
        themBean = bean;
    }

    public ThemBean getThemBean() {
        return themBean;
    }

    /**
     * Color strings are stored as passed, without validation.
     */
    public static class ThemBean {
        private String channelBGColor;
        private String channelBarSepratorColor;
        private String channelNameCommonColor;
        private String channelNameSelectedColor;
        private String controlsColor;
        private String rowAddtionalInfoColor;
        private String rowBGColor;
        private String rowSeperatorColor;
        private String rowTitleColor;

        public String getChannelBGColor() {
            return channelBGColor;
        }

        public String getChannelBarSepratorColor() {
            return channelBarSepratorColor;
        }

        public String getChannelNameCommonColor() {
            return channelNameCommonColor;
        }

        public String getChannelNameSelectedColor() {
            return channelNameSelectedColor;
        }

        public String getControlsColor() {
            return controlsColor;
        }

        public String getRowAddtionalInfoColor() {
            return rowAddtionalInfoColor;
        }

        public String getRowBGColor() {
            return rowBGColor;
        }

        public String getRowSeperatorColor() {
            return rowSeperatorColor;
        }

        public String getRowTitleColor() {
            return rowTitleColor;
        }
    }
}
