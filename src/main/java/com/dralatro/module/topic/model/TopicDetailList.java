package com.dralatro.module.topic.model;

public class TopicDetailList {
}
