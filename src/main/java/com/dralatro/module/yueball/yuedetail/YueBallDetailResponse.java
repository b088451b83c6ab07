package com.dralatro.module.yueball.yuedetail;

public class YueBallDetailResponse {
}
