package com.code.space.lib.framework.util.device.pickerdialog;

public class WheelView {
}
