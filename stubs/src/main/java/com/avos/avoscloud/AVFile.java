// Stand-in for LeanCloud's (com.avos.avoscloud) AVFile: a named file with its URL.
package com.avos.avoscloud;

public class AVFile {
    private final String name;
    private final String url;

    public AVFile(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
