package com.dralatro.module.video.highlights.bean;

public class VideoSetBean {
}
