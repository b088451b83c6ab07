package com.code.space.ss.baselib;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int PieChart_autoCenterPointerInSlice = 0;
        public static final int PieChart_highlightStrength = 1;
        public static final int PieChart_labelColor = 2;
        public static final int PieChart_labelHeight = 3;
        public static final int PieChart_labelPosition = 4;
        public static final int PieChart_labelWidth = 5;
        public static final int PieChart_labelY = 6;
        public static final int PieChart_pieRotation = 7;
        public static final int PieChart_pointerRadius = 8;
        public static final int PieChart_showTextBaseLib = 9;
        public static final int PieChart_texts = 10;
        public static final int TagBallView_defaultTagRoll = 0;
        public static final int TagBallView_tagBackColor = 1;
        public static final int TagBallView_tagForeColor = 2;
        public static final int TagBallView_tagHighLightScale = 3;
        public static final int TagBallView_tagSize = 4;
        public static final int TagSearchView_sTagBgColor = 0;
        public static final int TagSearchView_sTagDsColor = 1;
        public static final int TagSearchView_sTagFrColor = 2;
        public static final int TagSearchView_sTagHighLightZoom = 3;
        public static final int TagSearchView_sTagSize = 4;
        public static final int TagSearchView_sTagSpColor = 5;
        public static final int TagSearchView_sTagTextColor = 6;
        public static final int TagSearchView_stagRoll = 7;
        public static final int[] PieChart = new int[]{R.attr.autoCenterPointerInSlice, R.attr.highlightStrength, R.attr.labelColor, R.attr.labelHeight, R.attr.labelPosition, R.attr.labelWidth, R.attr.labelY, R.attr.pieRotation, R.attr.pointerRadius, R.attr.showTextBaseLib, R.attr.texts};
        public static final int[] TagBallView = new int[]{R.attr.defaultTagRoll, R.attr.tagBackColor, R.attr.tagForeColor, R.attr.tagHighLightScale, R.attr.tagSize};
        public static final int[] TagSearchView = new int[]{R.attr.sTagBgColor, R.attr.sTagDsColor, R.attr.sTagFrColor, R.attr.sTagHighLightZoom, R.attr.sTagSize, R.attr.sTagSpColor, R.attr.sTagTextColor, R.attr.stagRoll};

        private styleable() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131755021;
        public static final int AppTheme = 2131755022;
        public static final int pickerDialogTheme = 2131755492;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689667;

        private string() {
        }
    }

    public static final class layout {
        public static final int dialog_common = 2131493099;
        public static final int dialog_picker = 2131493116;
        public static final int dialog_picker_one_select = 2131493117;
        public static final int dialog_picker_three = 2131493118;
        public static final int mask_pop_window = 2131493447;

        private layout() {
        }
    }

    public static final class id {
        public static final int dialog_picker_down_three = 2131296757;
        public static final int dialog_picker_left = 2131296758;
        public static final int dialog_picker_left_one = 2131296759;
        public static final int dialog_picker_left_three = 2131296760;
        public static final int dialog_picker_right = 2131296761;
        public static final int dialog_picker_right_text_one = 2131296762;
        public static final int dialog_picker_right_three = 2131296763;
        public static final int dialog_picker_submit = 2131296764;
        public static final int dialog_picker_submit_one = 2131296765;
        public static final int dialog_picker_submit_three = 2131296766;
        public static final int dialog_picker_title = 2131296767;
        public static final int dialog_picker_title_one = 2131296768;
        public static final int dialog_picker_title_three = 2131296769;
        public static final int dlg_cancle = 2131296782;
        public static final int dlg_check_options = 2131296783;
        public static final int dlg_checkbox = 2131296784;
        public static final int dlg_checkbox_info = 2131296785;
        public static final int dlg_extra_msg = 2131296786;
        public static final int dlg_msg = 2131296787;
        public static final int dlg_sure = 2131296788;
        public static final int dlg_title = 2131296789;
        public static final int dlg_yellow_area = 2131296790;
        public static final int down = 2131296794;
        public static final int left = 2131297555;
        public static final int ll_cb_info = 2131297652;
        public static final int progressBar1 = 2131298111;
        public static final int right = 2131298277;
        public static final int textView1 = 2131298670;
        public static final int up = 2131299160;

        private id() {
        }
    }

    public static final class drawable {
        public static final int checkbox_bkg = 2131230975;
        public static final int checkbox_checked = 2131230976;
        public static final int checkbox_nocheck = 2131230977;
        public static final int dynamic_icon_back_circle = 2131231058;
        public static final int ic_launcher = 2131231369;
        public static final int layout_bg = 2131232000;
        public static final int wheel_bg = 2131232586;
        public static final int wheel_val = 2131232588;

        private drawable() {
        }
    }

    public static final class attr {
        public static final int autoCenterPointerInSlice = 2130968624;
        public static final int defaultTagRoll = 2130968755;
        public static final int highlightStrength = 2130968829;
        public static final int labelColor = 2130968866;
        public static final int labelHeight = 2130968867;
        public static final int labelPosition = 2130968868;
        public static final int labelWidth = 2130968869;
        public static final int labelY = 2130968870;
        public static final int pieRotation = 2130968999;
        public static final int pointerRadius = 2130969003;
        public static final int sTagBgColor = 2130969055;
        public static final int sTagDsColor = 2130969056;
        public static final int sTagFrColor = 2130969057;
        public static final int sTagHighLightZoom = 2130969058;
        public static final int sTagSize = 2130969059;
        public static final int sTagSpColor = 2130969060;
        public static final int sTagTextColor = 2130969061;
        public static final int showTextBaseLib = 2130969079;
        public static final int stagRoll = 2130969094;
        public static final int tagBackColor = 2130969133;
        public static final int tagForeColor = 2130969134;
        public static final int tagHighLightScale = 2130969135;
        public static final int tagSize = 2130969136;
        public static final int texts = 2130969150;

        private attr() {
        }
    }
}
