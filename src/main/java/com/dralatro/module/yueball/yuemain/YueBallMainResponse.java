package com.dralatro.module.yueball.yuemain;

public class YueBallMainResponse {
}
