// Stand-in for Umeng share's (com.umeng.socialize.bean) SocializeEntity: the shared content's descriptor.
package com.umeng.socialize.bean;

public class SocializeEntity {
    public final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
