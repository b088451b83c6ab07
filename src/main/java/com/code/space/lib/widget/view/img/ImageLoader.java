package com.code.space.lib.widget.view.img;

public class ImageLoader {
}
