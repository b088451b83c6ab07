package com.dralatro.module.video.list;

public class DatasBean {
}
