package com.code.space.lib.framework.util.device;

public class PickerDialog {
}
