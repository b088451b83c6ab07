// Stand-in for the WeChat SDK's (com.tencent.mm.sdk) BaseReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
